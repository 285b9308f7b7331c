/*
 * Draws a rectangular outline with a filled rectangle rising from its bottom edge. setProgress
 * clamps to 0..100 and redraws, and onDraw works out both rectangles inside the padding.
 */
package com.obneria.hca.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obneria.hca.Utils.Utils;

/**
 * A glass filled with water from the bottom up to the progress, 0 to 100.
 */
public class WaterProgress extends View {

    /**
     * 0..100 after setProgress; starts at 0, an empty glass.
     */
    private int progress;
    private final Paint glassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterProgress(Context context) {
        this(context, null);
    }

    public WaterProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        glassPaint.setStyle(Paint.Style.STROKE);
        glassPaint.setStrokeWidth(Utils.dp2px(context, 3));
        glassPaint.setColor(0xFF9E9E9E);
        waterPaint.setStyle(Paint.Style.FILL);
        waterPaint.setColor(0xFF1E88E5);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) Utils.dp2px(getContext(), 100), widthMeasureSpec),
                resolveSize((int) Utils.dp2px(getContext(), 140), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the outline's stroke inside the padded area rather
        // than half outside it.
        float inset = glassPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        // Water height scales with progress: with 130px between top and bottom and progress 40,
        // the water top is 52px above the bottom.
        float waterTop = bottom - (bottom - top) * progress / 100f;
        // Water is drawn before the outline, so the outline shows over its edges.
        canvas.drawRect(left, waterTop, right, bottom, waterPaint);
        canvas.drawRect(left, top, right, bottom, glassPaint);
    }
}
