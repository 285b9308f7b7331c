// Stand-in for Stripe's payment method screen: a card form (number, expiry) that returns the card as a PaymentMethod.
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stripe.android.model.CardBrand;
import com.stripe.android.model.PaymentMethod;

import java.util.UUID;

/**
 * Builds the card form in code and, on Save, finishes with RESULT_OK and a PaymentMethod whose
 * "pm_" id is 24 hex digits of a random UUID. Unlike Stripe's screen, it lists no saved methods,
 * contacts no server, runs no checksum on the number and lets past expiry years through.
 */
public class PaymentMethodsActivity extends Activity {

    public static final String EXTRA_FOOTER_LAYOUT = "footer_layout";
    public static final String EXTRA_PAYMENT_METHOD = "payment_method";

    private EditText numberEdit;
    private EditText monthEdit;
    private EditText yearEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(this);
        title.setText("Add a card");
        title.setTextSize(20);
        root.addView(title);
        numberEdit = field(root, "Card number", 19);
        monthEdit = field(root, "MM", 2);
        yearEdit = field(root, "YY", 4);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        int footer = getIntent().getIntExtra(EXTRA_FOOTER_LAYOUT, 0);
        if (footer != 0) {
            LayoutInflater.from(this).inflate(footer, root, true);
        }
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint, int maxDigits) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxDigits)});
        root.addView(edit);
        return edit;
    }

    /**
     * Needs 13 to 19 digits, a month 1-12 and a year; a two-digit year is taken as 20YY.
     */
    private void save() {
        String number = numberEdit.getText().toString().trim();
        if (number.length() < 13 || number.length() > 19) {
            numberEdit.setError("Invalid card number");
            return;
        }
        int month = parse(monthEdit.getText().toString());
        if (month < 1 || month > 12) {
            monthEdit.setError("Invalid month");
            return;
        }
        int year = parse(yearEdit.getText().toString());
        if (year < 0) {
            yearEdit.setError("Invalid year");
            return;
        }
        if (year < 100) {
            year += 2000;
        }
        PaymentMethod.Card card = new PaymentMethod.Card(CardBrand.fromCardNumber(number),
                number.substring(number.length() - 4), month, year);
        PaymentMethod method = new PaymentMethod("pm_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24),
                PaymentMethod.Type.Card, card);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAYMENT_METHOD, method));
        finish();
    }

    private static int parse(String digits) {
        try {
            return Integer.parseInt(digits.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
