// Stand-in for EasyDialog: a popup dialog showing a given view next to an anchor view.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EasyDialog {

    public static final int GRAVITY_BOTTOM = 1;

    private final Dialog dialog;
    private final FrameLayout content;
    private View anchor;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;

    public EasyDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(context);
        dialog.setContentView(content);
    }

    public EasyDialog setLayout(View layout) {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        content.removeAllViews();
        content.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * GRAVITY_BOTTOM puts the popup below the anchor; any other value above it.
     */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    /**
     * The colour drawn around the popup.
     */
    public EasyDialog setOutsideColor(int color) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    /**
     * No arrow toward the anchor is drawn here, unlike EasyDialog, whose popup carries a triangle
     * pointing at it.
     */
    public EasyDialog show() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            params.x = Math.max(marginLeft, location[0] - marginRight);
            params.y = gravity == GRAVITY_BOTTOM ? location[1] + anchor.getHeight() : Math.max(0, location[1] - content.getHeight());
        }
        window.setAttributes(params);
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
