package com.taltetro.core.widget.takephoto.model;

/**
 * 选取或拍摄的图片
 */
public class TImage {
}
