/*
 * Draws a ruler centred on the current value and turns horizontal drags into whole-unit changes of
 * that value. Drawing covers only the ticks that fit on either side of the centre. Touch handling
 * adds up drag distance and turns each full tick spacing into one unit for setValue. setValue
 * clamps, redraws and notifies the listener only when the value really changes.
 */
package com.obneria.hca.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obneria.hca.Utils.Utils;

/**
 * Horizontal ruler picker: whole numbers from min to max, one tick each, a label every 10. The
 * value under the centre marker is the selected one; dragging the ruler changes it. The range and
 * the starting value come from android:min, android:max and android:progress in the layout
 * (default 0, 250 and 100).
 */
public class ScaleView extends View {

    public interface SelectScaleListener {
        void selectScale(int value);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * value stays within min..max: it is clamped in the constructor and again in setValue.
     */
    private int min, max, value;
    /**
     * Pixel distance between neighbouring ticks; also the drag distance that moves the value by
     * one.
     */
    private float spacing;
    /**
     * x of the previous touch event, used to turn each move into a delta.
     */
    private float lastX;
    /**
     * Drag distance not yet turned into units; after each move its size is less than one spacing.
     */
    private float dragged;
    private SelectScaleListener selectScaleListener;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
        max = attrs == null ? 250 : attrs.getAttributeIntValue(ANDROID_NS, "max", 250);
        value = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID_NS, "progress", 100);
        value = Math.max(min, Math.min(value, max));
        spacing = Utils.dp2px(context, 10);
        tickPaint.setColor(0xFF9E9E9E);
        tickPaint.setStrokeWidth(Utils.dp2px(context, 1));
        markerPaint.setColor(0xFF43A047);
        markerPaint.setStrokeWidth(Utils.dp2px(context, 3));
        textPaint.setColor(0xFF555555);
        textPaint.setTextSize(Utils.sp2px(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The listener hears the current value at once, then every change.
     */
    public void setSelectScaleListener(SelectScaleListener selectScaleListener) {
        this.selectScaleListener = selectScaleListener;
        selectScaleListener.selectScale(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) Utils.dp2px(getContext(), 300), widthMeasureSpec),
                resolveSize((int) Utils.dp2px(getContext(), 70), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        // Ticks that fit from the centre to each side, plus one so a partly visible edge tick is
        // drawn. A 300px-wide view with 10px spacing gives 16, so value 100 draws units 84 to 116,
        // limited to min..max.
        int visible = (int) (centerX / spacing) + 1;
        for (int unit = Math.max(min, value - visible); unit <= Math.min(max, value + visible); unit++) {
            float x = centerX + (unit - value) * spacing;
            // Multiples of 10 get the longest ticks, multiples of 5 medium ones, and the rest
            // short ones.
            float length = unit % 10 == 0 ? height * 0.5f : (unit % 5 == 0 ? height * 0.35f : height * 0.2f);
            canvas.drawLine(x, 0, x, length, tickPaint);
            // Only multiples of 10 get a label, its baseline half a text size above the bottom
            // edge.
            if (unit % 10 == 0)
                canvas.drawText(String.valueOf(unit), x, height - textPaint.getTextSize() / 2, textPaint);
        }
        // The marker is drawn last so it stays on top of the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragged = 0;
                // Stops a scrolling parent from claiming the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left moves the ruler left, so the value grows.
                dragged += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero, so partial drags in either direction are kept.
                // With 10px spacing, 25px to the left gives 2 units and leaves 5; a later 7px to
                // the right leaves -2, which is no unit.
                int units = (int) (dragged / spacing);
                if (units != 0) {
                    // Only whole units leave the accumulator; the remainder carries over to the
                    // next move.
                    dragged -= units * spacing;
                    setValue(value + units);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setValue(int newValue) {
        newValue = Math.max(min, Math.min(newValue, max));
        // At the ends of the range the clamped value equals the old one, so there is no redraw and
        // no callback.
        if (newValue == value)
            return;
        value = newValue;
        invalidate();
        if (selectScaleListener != null)
            selectScaleListener.selectScale(value);
    }
}
