package com.taltetro.core.widget.loadingdrawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.taltetro.core.widget.loadingdrawable.render.LoadingRenderer;

/**
 * 加载动画 Drawable，绘制和动画交给 LoadingRenderer。
 */
public class LoadingDrawable extends Drawable implements Animatable {

    // 固定 56dp 大小
    private static final int SIZE = (int) (56 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    private final LoadingRenderer mRenderer;

    public LoadingDrawable(LoadingRenderer renderer) {
        mRenderer = renderer;
        mRenderer.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        mRenderer.draw(canvas, getBounds());
    }

    @Override
    public void setAlpha(int alpha) {
        mRenderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mRenderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return SIZE;
    }

    @Override
    public void start() {
        mRenderer.start();
    }

    @Override
    public void stop() {
        mRenderer.stop();
    }

    @Override
    public boolean isRunning() {
        return mRenderer.isRunning();
    }
}
