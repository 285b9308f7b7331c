// Stand-in for Stripe's PaymentConfiguration: no publishable key is configured on this machine, so the key is empty.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    private PaymentConfiguration() {
    }

    public static PaymentConfiguration getInstance(Context context) {
        return new PaymentConfiguration();
    }

    public String getPublishableKey() {
        return "";
    }
}
