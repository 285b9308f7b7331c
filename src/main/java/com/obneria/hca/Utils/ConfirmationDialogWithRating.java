/*
 * Shows a confirmation dialog with a title, a message and a rating bar, and hands the chosen
 * rating to a callback when the OK button is tapped. The full constructor loads the layout, finds
 * the views, and wires the close, OK and No buttons before setting the button labels. The
 * two-argument constructor only creates the themed dialog and sets up no views, so enableClose
 * works only after the full constructor has run.
 */
package com.obneria.hca.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.R;

public class ConfirmationDialogWithRating extends Dialog {
    ScaleRatingBar scaleRatingBar;
    ImageView ivClose;
    TextView tvOk, tvTitle, tvMessage, tvNo;
    Context mContext;

    public ConfirmationDialogWithRating(Context context, int themeResId) {
        super(context, themeResId);

    }

    public ConfirmationDialogWithRating(final Context context, int themeResId, String title, String message, final ConfirmationDialogRatingClickListener
            confirmationDialogClickListeners, final View.OnClickListener noButtonClickListener, String btnOkTitle, String btnNoTitle) {
        super(context, themeResId);
        // A transparent window background lets only the shape drawn by the layout show around the
        // dialog.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_confirmation_rating);
        setCanceledOnTouchOutside(true);
        // When title is null, the title view is never looked up and keeps whatever text the layout
        // gives it.
        if (title != null) {
            tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }
        tvMessage = findViewById(R.id.tvMessage);
        tvNo = findViewById(R.id.tvNo);
        scaleRatingBar = findViewById(R.id.simpleRatingBar);
        tvMessage.setText(message);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk = findViewById(R.id.tvYes);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, but the rating bar object
                // still holds its value, so getRating still returns what the user picked.
                dismiss();
                confirmationDialogClickListeners.onOkClicked(scaleRatingBar.getRating());

            }
        });
        // A supplied No listener replaces the default dismiss, so that listener must close the
        // dialog itself if the dialog should go away.
        if (noButtonClickListener != null) {
            tvNo.setOnClickListener(noButtonClickListener);
        } else {
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        tvNo.setText(btnNoTitle);
        tvOk.setText(btnOkTitle);
        // This overrides the earlier call that allowed it, so in the end a tap outside the dialog
        // does not dismiss it.
        setCanceledOnTouchOutside(false);
    }


    public interface ConfirmationDialogRatingClickListener {

        void onOkClicked(float rating);

    }

    /**
     * This depends on ivClose having been found by the full constructor.
     */
    public void enableClose() {
        ivClose.setVisibility(View.VISIBLE);

    }
}
