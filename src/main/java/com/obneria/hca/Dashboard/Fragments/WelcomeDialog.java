/*
 * A dialog showing a title, a message, a close icon and a log-food action. The action opens
 * FoodAddTimeSelectionActivity by default when the caller passes no click listener.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hca.Food.Activities.FoodAddTimeSelectionActivity;
import com.obneria.hca.R;

public class WelcomeDialog extends Dialog {

    Context mContext;
    TextView tvTitle, tvMessage, tvLogFood;
    ImageView ivClose;

    public WelcomeDialog(final Context context, final int theme, String title,String message, final View.OnClickListener listener) {
        super(context, theme);
        // The transparent window background lets only the layout's own shapes show around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_welcom);
        this.setCanceledOnTouchOutside(true);


        // A null title leaves whatever text the layout's title view already holds.
        if(title!=null){
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvLogFood = (TextView) findViewById(R.id.tvLogFood);

        // A caller's listener fully replaces the default, so the dialog is dismissed only if that
        // listener does it.
        if(listener!=null){
            tvLogFood.setOnClickListener(listener);
        }else{
            tvLogFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    mContext.startActivity(new Intent(context,FoodAddTimeSelectionActivity.class));
                }
            });
        }

    }
}
