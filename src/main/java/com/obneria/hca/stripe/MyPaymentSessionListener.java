/*
 * Listens to a Stripe PaymentSession. Only data changes have an effect: an error-level log line is
 * written once the session reports that the payment is ready to charge. Changes in communicating
 * state and errors are ignored.
 */
package com.obneria.hca.stripe;

import android.util.Log;

import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionData;

/**
 * Implementation of the {@link PaymentSession.PaymentSessionListener}.
 */
public class MyPaymentSessionListener implements PaymentSession.PaymentSessionListener {

    @Override
    public void onCommunicatingStateChanged(boolean isCommunicating) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onPaymentSessionDataChanged(PaymentSessionData data) {
        if (!data.getUseGooglePay()) {
            data.getPaymentMethod();
        }

        if (data.isPaymentReadyToCharge()) {
            Log.e("STRIPE","-----READY TO CHARGE-----");
        }
    }

}
