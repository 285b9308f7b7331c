/*
 * Shows a message dialog built from dialog_general, with an optional title, a justified message
 * view, a close icon and an OK button over a transparent window. Everything is wired in the
 * five-argument constructor; the two-argument constructor sets no content.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hca.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class GeneralDialog extends Dialog {

    Context mContext;

    TextView tvTitle, tvOk;
    JustifiedTextView tvMessage;
    ImageView ivClose;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GeneralDialog(Context context, int themeResId, String title, String message, View.OnClickListener onClickListener) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_general);
        setCanceledOnTouchOutside(true);
        // A null title leaves tvTitle unset and keeps the title as the layout was inflated.
        if (title != null) {
            tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk = findViewById(R.id.tvOk);
        // A supplied listener takes over the OK button, so OK closes the dialog only if that
        // listener dismisses it.
        if (onClickListener != null) {
            tvOk.setOnClickListener(onClickListener);
        } else {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
