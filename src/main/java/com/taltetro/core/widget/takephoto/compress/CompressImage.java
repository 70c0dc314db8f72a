/*
 * Contract for image compression: compress() does the work, and results are reported through
 * CompressListener with the image list, plus a message on failure.
 */
package com.taltetro.core.widget.takephoto.compress;

import com.taltetro.core.widget.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * 压缩图片接口
 */
public interface CompressImage {

    void compress(); //具体压缩方法

    interface CompressListener {

        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
