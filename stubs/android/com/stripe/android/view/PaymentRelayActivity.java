// Stand-in for Stripe's confirmation step: there is no card authentication here; it returns the confirmed intent's data as RESULT_OK.
package com.stripe.android.view;

import android.app.Activity;
import android.os.Bundle;

public class PaymentRelayActivity extends Activity {

    public static final String EXTRA_CLIENT_SECRET = "client_secret";
    public static final String EXTRA_PAYMENT_METHOD_ID = "payment_method_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
