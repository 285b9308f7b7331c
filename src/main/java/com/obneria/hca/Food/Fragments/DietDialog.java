/*
 * Shows a message dialog built from dialog_diet, with an optional title, a close icon and an OK
 * button over a transparent window; the five-argument constructor does all the wiring. It also
 * provides a helper that indents text with a leading margin span.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hca.R;

public class DietDialog extends Dialog {

    Context mContext;

    TextView tvTitle, tvMessage, tvOk;
    ImageView ivClose;

    public DietDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DietDialog(Context context, int themeResId, String title, String message, View.OnClickListener onClickListener) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_diet);
        setCanceledOnTouchOutside(true);
        // A null title leaves tvTitle null and keeps the title text the layout was inflated with.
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
        // A caller's listener replaces the default dismissal, so the dialog stays open unless that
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

    /**
     * Needs the five-argument constructor, because only that constructor finds ivClose.
     */
    public void enableClose() {
        ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * Applies one LeadingMarginSpan over the whole text: the first line is indented by
     * marginFirstLine pixels and every later line by marginNextLines, so (text, 0, 40) gives a
     * hanging indent.
     */
    static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
                0, text.length(),
                0);
        return result;
    }
}
