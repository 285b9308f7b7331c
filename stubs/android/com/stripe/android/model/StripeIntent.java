// Stand-in for Stripe's StripeIntent: a payment intent's id and status.
package com.stripe.android.model;

public interface StripeIntent {

    String getId();

    Status getStatus();

    enum Status {
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded");

        private final String code;

        Status(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
