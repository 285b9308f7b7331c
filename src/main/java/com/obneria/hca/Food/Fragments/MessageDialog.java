/*
 * Shows a success or failure message dialog: the success flag picks dialog_success or dialog_fail,
 * and then the optional title, the message and the OK button are filled in from either layout.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obneria.hca.R;

public class MessageDialog extends Dialog {

  Context mContext;

  TextView tvTitle, tvMessage;
  Button btnOk;

  public MessageDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public MessageDialog(@NonNull Context context, int themeResId, boolean success, String title, String message,
      View.OnClickListener onClickListener) {
    super(context, themeResId);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mContext = context;
    // Both layouts need tvMessage and btnOk ids, because the lookups below run whichever layout is
    // chosen.
    if (success) {
      setContentView(R.layout.dialog_success);
    } else {
      setContentView(R.layout.dialog_fail);
    }
    if (title != null) {
      tvTitle = findViewById(R.id.tvTitle);
      tvTitle.setText(title);
    }

    tvMessage = findViewById(R.id.tvMessage);
    tvMessage.setText(message);

    btnOk = findViewById(R.id.btnOk);
    // There is no close icon and no cancel-on-outside-touch setting here, so the dialog is left
    // through OK or the back button.
    if (onClickListener != null) {
      btnOk.setOnClickListener(onClickListener);
    } else {
      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
    }
  }
}
