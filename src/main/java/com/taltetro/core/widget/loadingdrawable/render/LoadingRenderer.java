package com.taltetro.core.widget.loadingdrawable.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画的绘制基类：持有一个无限循环的 ValueAnimator，每帧通过 Callback 通知重绘。
 */
public abstract class LoadingRenderer {

    private static final long ANIMATION_DURATION = 1333;

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private Drawable.Callback mCallback;

    protected LoadingRenderer() {
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mCallback != null) {
                    mCallback.invalidateDrawable(null);
                }
            }
        });
    }

    // 在 bounds 内绘制当前帧
    public abstract void draw(Canvas canvas, Rect bounds);

    public abstract void setAlpha(int alpha);

    public abstract void setColorFilter(ColorFilter colorFilter);

    // 当前动画进度 0~1
    protected float getProgress() {
        return mAnimator.getAnimatedFraction();
    }

    public void setCallback(Drawable.Callback callback) {
        mCallback = callback;
    }

    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        mAnimator.cancel();
    }

    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
