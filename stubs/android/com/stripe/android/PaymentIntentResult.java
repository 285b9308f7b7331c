// Stand-in for Stripe's PaymentIntentResult: the payment intent after confirmation.
package com.stripe.android;

import com.stripe.android.model.StripeIntent;

public class PaymentIntentResult {

    private final StripeIntent intent;

    PaymentIntentResult(StripeIntent intent) {
        this.intent = intent;
    }

    public StripeIntent getIntent() {
        return intent;
    }
}
