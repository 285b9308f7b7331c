// Stand-in for Stripe's PaymentMethodCreateParams: the Google Pay token a payment method would be made from.
package com.stripe.android.model;

import org.json.JSONObject;

public class PaymentMethodCreateParams {

    private PaymentMethodCreateParams() {
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) {
        return new PaymentMethodCreateParams();
    }
}
