/*
 * Shows a dialog where the current user gives a star rating and a written comment, headed by the
 * user's stored name and profile image. Both constructors make the window background transparent,
 * set the layout and then wire the views in initViews, which fills the header from AppPref and
 * makes Cancel dismiss the dialog. Callers attach the publish action with setOkButtonListener and
 * read the entered values with getRating and getComment. Publish does nothing until a listener is
 * set.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

public class RatingDialog extends Dialog {

    ImageView ivUserImage;
    TextView tvName;
    ScaleRatingBar simpleRatingBar;
    EditText etDetail;
    private TextView reviewTitle;
    Button btnCancel, btnPublish;
    Context mContext;
    View.OnClickListener okButtonListener;
    String trainerName;

    public RatingDialog(Context context, int themeResId, String trainerName) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        // Must be assigned before initViews runs, because initViews reads it to build the review
        // title.
        this.trainerName = trainerName;
        setContentView(R.layout.dialog_rating);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    /**
     * Leaves trainerName null, so the review title keeps the layout's own text.
     */
    public RatingDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_rating);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        tvName = findViewById(R.id.tvName);
        simpleRatingBar = findViewById(R.id.simpleRatingBar);
        etDetail = findViewById(R.id.etDetail);
        btnCancel = findViewById(R.id.btnCancel);
        btnPublish = findViewById(R.id.btnPublish);
        ivUserImage = findViewById(R.id.ivUserImage);
        reviewTitle = findViewById(R.id.review_title);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingDialog.this.dismiss();
            }
        });

        if (trainerName != null) {
            reviewTitle.setText("Post a review to " + trainerName);
        }
        // The name and image are applied only when AppPref returns a non-null, non-empty value;
        // otherwise the layout defaults stay.
        if (AppPref.getName(mContext) != null && AppPref.getName(mContext).length() > 0)
            tvName.setText(AppPref.getName(mContext));

        // Glide loads the stored image asynchronously and crops it to a circle before placing it
        // in ivUserImage.
        if (AppPref.getProfileImage(mContext) != null && AppPref.getProfileImage(mContext).length() > 0)
            Glide.with(mContext).load(AppPref.getProfileImage(mContext)).apply(new RequestOptions().circleCrop()).into(ivUserImage);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOkButtonListener(View.OnClickListener okButtonListener) {
        this.okButtonListener = okButtonListener;
        btnPublish.setOnClickListener(okButtonListener);
    }

    /**
     * Replaces the dismiss listener set in initViews, so Cancel no longer closes the dialog unless
     * the new listener does so itself.
     */
    public void setBtnCancelButtonListener(View.OnClickListener cancelButtonListener) {
        btnCancel.setOnClickListener(cancelButtonListener);
    }

    public float getRating() {
        return simpleRatingBar.getRating();
    }

    public String getComment() {
        return etDetail.getText().toString();
    }
}
