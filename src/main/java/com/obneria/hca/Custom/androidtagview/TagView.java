package com.obneria.hca.Custom.androidtagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.obneria.hca.Utils.Utils;

/**
 * One rounded chip of a TagContainerLayout. colors holds, in this order, the background, the
 * border, the text and the pressed background colour.
 */
public class TagView extends TextView {

    /**
     * Taps on the chips of a TagContainerLayout. This layout has no drag and no cross icon, so
     * only onTagClick and onTagLongClick are ever called.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text, int borderWidth, int[] colors) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padH = (int) Utils.dp2px(context, 10);
        int padV = (int) Utils.dp2px(context, 5);
        setPadding(padH, padV, padH, padV);
        setTextColor(ColorStateList.valueOf(colors[2]));

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, chip(colors[3], colors[1], borderWidth));
        background.addState(new int[]{}, chip(colors[0], colors[1], borderWidth));
        setBackground(background);
    }

    private GradientDrawable chip(int fillColor, int borderColor, int borderWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.dp2px(getContext(), 15));
        drawable.setColor(fillColor);
        drawable.setStroke((int) Utils.dp2px(getContext(), borderWidth), borderColor);
        return drawable;
    }
}
