package com.taltetro.core.widget.loadingdrawable.render.circle.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.taltetro.core.widget.loadingdrawable.render.LoadingRenderer;

/**
 * Material 风格的旋转圆弧：起始角随进度旋转，弧长先变长再变短。
 */
public class MaterialLoadingRenderer extends LoadingRenderer {

    private static final int COLOR = 0xFFE60012;
    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP_GROW = 250f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();

    public MaterialLoadingRenderer(Context context) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(COLOR);
    }

    @Override
    public void draw(Canvas canvas, Rect bounds) {
        float progress = getProgress();
        // 取 bounds 中心的正方形，并留出线宽和少量边距
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - mPaint.getStrokeWidth() * 2;
        mArcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        // 每个周期转两圈；弧长在周期首尾最短、中间最长，循环衔接平滑
        float startAngle = -90f + 720f * progress;
        float sweepAngle = MIN_SWEEP + MAX_SWEEP_GROW * (float) Math.sin(Math.PI * progress);
        canvas.drawArc(mArcBounds, startAngle, sweepAngle, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }
}
