/*
 * Holds a context and, in setUp, gives a circular progress drawable one fixed arc colour and a 3
 * dp stroke width. LoadingDrawable calls setUp from its constructor.
 */
package com.taltetro.core.widget.loadingdrawable.render.circle.rotate;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;

/**
 * Material 风格的旋转圆弧的颜色和线宽。
 */
public class MaterialLoadingRenderer {

    private static final int COLOR = 0xFFE60012;

    private final Context mContext;

    public MaterialLoadingRenderer(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setUp(CircularProgressDrawable drawable) {
        drawable.setColorSchemeColors(COLOR);
        drawable.setStrokeWidth(3 * mContext.getResources().getDisplayMetrics().density);
    }
}
