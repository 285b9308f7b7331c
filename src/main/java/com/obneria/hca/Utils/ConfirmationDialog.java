package com.obneria.hca.Utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obneria.hca.R;

/**
 * Dialog with a title, a message and two buttons. Yes runs the given listener; No runs its own
 * listener, or just dismisses when that is null. With showNo false only Yes is offered.
 */
public class ConfirmationDialog extends Dialog {
    TextView tvTitle, tvMessage, tvYes, tvNo;

    public ConfirmationDialog(Context context, int themeResId, String title, String message,
                              View.OnClickListener yesClickListener, View.OnClickListener noClickListener,
                              String btnYesTitle, String btnNoTitle, boolean showNo) {
        super(context, themeResId);
        setContentView(R.layout.dialog_confirmation);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvYes = findViewById(R.id.tvYes);
        tvNo = findViewById(R.id.tvNo);

        // An empty title hides the title row.
        if (TextUtils.isEmpty(title))
            tvTitle.setVisibility(View.GONE);
        else
            tvTitle.setText(title);
        tvMessage.setText(message);

        tvYes.setText(btnYesTitle);
        tvYes.setOnClickListener(yesClickListener);

        tvNo.setText(btnNoTitle);
        tvNo.setVisibility(showNo ? View.VISIBLE : View.GONE);
        if (noClickListener != null) {
            tvNo.setOnClickListener(noClickListener);
        } else {
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
