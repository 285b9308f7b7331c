/*
 * Draws a five-star rating bar and turns touches into whole-star ratings. The constructor reads
 * isIndicator once, and setRating clamps the value and triggers a redraw. onDraw rebuilds one
 * shared star Path per cell, paints it empty, then clips a filled copy to the rating's fraction.
 * Touches map the x position to a cell through getCellWidth, which depends on the laid-out width.
 */
package com.obneria.hca.Custom.RatingBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obneria.hca.Utils.Utils;

/**
 * A row of five stars showing a rating from 0 to 5; a fraction fills part of a star. A touch sets
 * the rating to the touched star, unless android:isIndicator="true" in the layout.
 */
public class ScaleRatingBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int NUM_STARS = 5;

    /**
     * Stays within 0 to 5 once set through setRating; starts at 0.
     */
    private float rating;
    private final boolean indicator;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the android namespace, with no styled attributes; with no
        // AttributeSet the bar accepts touches.
        indicator = attrs != null && attrs.getAttributeBooleanValue(ANDROID_NS, "isIndicator", false);
        emptyPaint.setColor(0xFFD3D3D3);
        filledPaint.setColor(0xFFFF8A00);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamps before storing, e.g. 7 becomes 5 and -1 becomes 0; fractions are kept.
        this.rating = Math.max(0f, Math.min(rating, NUM_STARS));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) Utils.dp2px(getContext(), 24);
        // Asks for five 24dp cells plus padding; resolveSize lets an exact or AT_MOST spec from
        // the parent override it.
        setMeasuredDimension(resolveSize(starSize * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getCellWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star radius fits the smaller of cell width and content height, shrunk by 10% to
        // leave a margin between stars.
        float radius = Math.min(cell, height) / 2f * 0.9f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + cell * i;
            buildStar(left + cell / 2f, cy, radius);
            canvas.drawPath(star, emptyPaint);
            // Share of star i to fill: rating 3.4 gives 1 for stars 0 to 2, 0.4 for star 3 and 0
            // for star 4, which is skipped.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                // save and restore limit the clip to this star, so later stars draw unclipped.
                canvas.save();
                canvas.clipRect(left, 0, left + cell * fill, getHeight());
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled())
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touch gives whole stars only: with a 48px cell and no padding, x = 60 gives
                // 1.25, rounded up to 2. Touches left of the content give 0 or less and touches
                // right of it more than 5; setRating clamps both.
                setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / getCellWidth()));
                return true;
            case MotionEvent.ACTION_UP:
                setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / getCellWidth()));
                // performClick runs after the final rating is set, so a click listener reads the
                // new value.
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

    private float getCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
    }

    /**
     * A five-pointed star around (cx, cy), first point up.
     */
    private void buildStar(float cx, float cy, float radius) {
        // The single Path is reused for every star, so it must be cleared before each build.
        star.reset();
        float inner = radius * 0.45f;
        // Ten vertices 36 degrees apart, starting at -90 degrees (the top), alternate between the
        // outer radius and an inner one of 45% of it, giving five points and the notches between
        // them.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0)
                star.moveTo(x, y);
            else
                star.lineTo(x, y);
        }
        star.close();
    }
}
