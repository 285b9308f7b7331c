// Stand-in for Stripe's PaymentSessionData: the payment method chosen in a payment session (never Google Pay: it is unavailable).
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

public class PaymentSessionData {

    private final PaymentMethod paymentMethod;

    PaymentSessionData(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public boolean getUseGooglePay() {
        return false;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * No shipping is asked for, so a chosen payment method is all a charge needs.
     */
    public boolean isPaymentReadyToCharge() {
        return paymentMethod != null;
    }
}
