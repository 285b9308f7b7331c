/*
 * Draws a ring gauge for a value and reports changes to it. setValue stores the raw value, always
 * invalidates, and calls the listener only when the value differs. onDraw fits a square into the
 * padded content area, draws the full track, then an arc from the top in proportion to the value
 * clamped to 0..100.
 */
package com.obneria.hca.Custom.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obneria.hca.Utils.Utils;

/**
 * A circular gauge: a grey ring with an arc for the value, 0 to 100 (a value above 100 draws the
 * full ring). The listener hears every change of the value.
 */
public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private static final float MAX_VALUE = 100f;

    /**
     * Kept unclamped; clamping happens only when the sweep is computed.
     */
    private float value;
    private OnProgressChangedListener onProgressChangedListener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = Utils.dp2px(context, 8);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE0E0E0);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF43A047);
    }

    public void setValue(float value) {
        // Exact float comparison: setting the same value again redraws but does not notify.
        boolean changed = this.value != value;
        this.value = value;
        invalidate();
        // The listener gets the value as passed, even outside 0..100.
        if (changed && onProgressChangedListener != null)
            onProgressChangedListener.onProgressChanged(value);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.dp2px(getContext(), 80);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // Side of the largest square that fits the content area; the offsets below centre it along
        // the longer side.
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        // Inset by half the stroke so the ring's stroke stays inside the square.
        bounds.set(left + half, top + half, left + side - half, top + side - half);
        canvas.drawOval(bounds, trackPaint);
        // Sweep in degrees: value 25 gives 90, 130 gives 360, and a negative value gives 0.
        float sweep = 360f * Math.max(0f, Math.min(value, MAX_VALUE)) / MAX_VALUE;
        // The arc starts at -90 degrees, the top, and runs clockwise.
        canvas.drawArc(bounds, -90f, sweep, false, arcPaint);
    }
}
