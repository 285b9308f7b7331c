// Stand-in for Stripe's ConfirmPaymentIntentParams: which payment method pays which payment intent.
package com.stripe.android.model;

/**
 * Stores the method id and secret; unlike Stripe's, createWithPaymentMethodId ignores returnUrl.
 */
public class ConfirmPaymentIntentParams {

    private final String paymentMethodId;
    private final String clientSecret;

    private ConfirmPaymentIntentParams(String paymentMethodId, String clientSecret) {
        this.paymentMethodId = paymentMethodId;
        this.clientSecret = clientSecret;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodId(String paymentMethodId, String clientSecret, String returnUrl) {
        return new ConfirmPaymentIntentParams(paymentMethodId, clientSecret);
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
