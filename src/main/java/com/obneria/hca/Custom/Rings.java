/*
 * Draws three concentric rings, each a track with an arc over it, in one View. Each setter stores
 * its value and invalidates. onDraw sizes the outer ring from the smaller side and steps the other
 * two inward. drawRing paints a full track circle, then an arc from the top whose sweep is
 * proportional to the clamped percentage.
 */
package com.obneria.hca.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obneria.hca.Utils.Utils;

/**
 * Three concentric progress rings of the home dashboard, each a percentage (0 to 100; more
 * draws the full ring): the outer one water, the middle one food, the inner one exercise.
 */
public class Rings extends View {

    /**
     * Stored unclamped; clamping to 0..100 happens only when drawing.
     */
    private float firstProgress, secondProgress, thirdProgress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Stroke width shared by all rings, also used to space them apart.
     */
    private final float stroke;

    public Rings(Context context) {
        this(context, null);
    }

    public Rings(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke = Utils.dp2px(context, 10);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFEEEEEE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * animate is taken for the callers; the ring is redrawn at once.
     */
    public void setRingInnerFirstProgress(int progress, boolean animate) {
        firstProgress = progress;
        invalidate();
    }

    public void setRingInnerSecondProgress(int progress, boolean animate) {
        secondProgress = progress;
        invalidate();
    }

    public void setRingInnerThirdProgress(float progress, boolean animate) {
        thirdProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.dp2px(getContext(), 160);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting half a stroke keeps the outer stroke inside the view; a 160dp square with
        // 10dp strokes gives radii of 75, 60 and 45dp.
        float radius = side / 2f - stroke / 2f;
        drawRing(canvas, cx, cy, radius, firstProgress, 0xFF1E88E5);
        // Stepping by 1.5 strokes leaves half a stroke of empty space between neighbouring rings.
        drawRing(canvas, cx, cy, radius - stroke * 1.5f, secondProgress, 0xFFFF9800);
        drawRing(canvas, cx, cy, radius - stroke * 3f, thirdProgress, 0xFFE53935);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float radius, float progress, int color) {
        // In a very small view the inner radii reach zero or below; such rings are skipped.
        if (radius <= 0)
            return;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(bounds, trackPaint);
        // One paint serves all three arcs, so its colour is set right before each one.
        ringPaint.setColor(color);
        // The arc starts at -90 degrees (the top) and sweeps clockwise: progress 25 gives 90
        // degrees, and 150 gives the full 360.
        canvas.drawArc(bounds, -90f, 360f * Math.max(0f, Math.min(progress, 100f)) / 100f, false, ringPaint);
    }
}
