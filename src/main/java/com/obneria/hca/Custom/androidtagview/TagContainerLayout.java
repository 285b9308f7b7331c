/*
 * A ViewGroup that builds tag chips from a list of texts and flows them into wrapped lines.
 * setTags recreates every chip and wires its click and long click to the shared listener field.
 * That field is read at tap time, so a listener set later still applies. onMeasure and onLayout
 * walk the children in the same order: the first finds line breaks against the padded width, the
 * second places each chip.
 */
package com.obneria.hca.Custom.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.hca.Utils.Utils;

import java.util.List;

/**
 * Lays out TagView chips left to right, wrapping to a new line when a line is full. A tap or a
 * long tap on a chip goes to the OnTagClickListener with the chip's position and text.
 */
public class TagContainerLayout extends ViewGroup {

    private TagView.OnTagClickListener onTagClickListener;
    /**
     * Gaps between chips on a line and between lines, fixed at 8dp and 6dp.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        horizontalSpacing = (int) Utils.dp2px(context, 8);
        verticalSpacing = (int) Utils.dp2px(context, 6);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Replaces all chips: one per text, coloured by the int[] at the same index (background,
     * border, text, pressed background), with a border borderWidth dp wide.
     */
    public void setTags(List<String> tags, int borderWidth, List<int[]> colors) {
        // Old chips and their listeners are dropped first, so each call fully replaces the
        // previous set.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // position and text are captured for each chip, so callbacks report the index in the
            // list passed to this call.
            final int position = i;
            final String text = tags.get(i);
            // colors needs an entry for every tag index, and each array four colours; otherwise
            // this throws.
            TagView tagView = new TagView(getContext(), text, borderWidth, colors.get(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null)
                        onTagClickListener.onTagClick(position, text);
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onTagClickListener != null)
                        onTagClickListener.onTagLongClick(position, text);
                    // Returning true consumes the long tap, so the normal click does not follow
                    // it.
                    return true;
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every chip goes on a single line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // Chips may be as wide as the content area but no wider; with an unspecified width they
        // take their natural size.
        int childWidthSpec = unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0, lineHeight = 0, totalHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A chip starts a new line only when the line already holds a chip and the gap plus
            // this chip would pass the available width. With 300px available, 8px gaps and chips
            // of 120, 120 and 80, the third one wraps, since 248 + 8 + 80 = 336.
            if (!unbounded && lineWidth > 0 && lineWidth + horizontalSpacing + w > available) {
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // The last line's height is added here; with no children the height is padding only.
        totalHeight += lineHeight;

        // The widest line, not the available width, sets the wanted width.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates: the view width less the right padding.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A chip moves to the next line when it is not first on its line and its right edge
            // would pass that limit.
            if (x > getPaddingLeft() && x + w > available) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Advancing by the gap after each chip puts the spacing before the next chip.
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
