/*
 * Circular progress drawable whose colour and stroke width are applied by the given renderer in
 * the constructor. Its intrinsic width and height are both 56 dp at the system density, rounded,
 * for example 168 px at density 3.0.
 */
package com.taltetro.core.widget.loadingdrawable;

import android.content.res.Resources;
import android.support.v4.widget.CircularProgressDrawable;

import com.taltetro.core.widget.loadingdrawable.render.circle.rotate.MaterialLoadingRenderer;

/**
 * 加载动画 Drawable：支持库的旋转圆弧，颜色和线宽由 MaterialLoadingRenderer 设置。
 */
public class LoadingDrawable extends CircularProgressDrawable {

    // 固定 56dp 大小
    private static final int SIZE = (int) (56 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    public LoadingDrawable(MaterialLoadingRenderer renderer) {
        super(renderer.getContext());
        renderer.setUp(this);
    }

    @Override
    public int getIntrinsicWidth() {
        return SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return SIZE;
    }
}
