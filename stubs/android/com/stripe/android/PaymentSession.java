// Stand-in for Stripe's PaymentSession: lets the user choose a card on PaymentMethodsActivity and reports the choice.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.PaymentMethodsActivity;

public class PaymentSession {

    static final int PAYMENT_METHOD_REQUEST = 6000;

    public interface PaymentSessionListener {
        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, String errorMessage);

        void onPaymentSessionDataChanged(PaymentSessionData data);
    }

    private final Activity activity;
    private final PaymentSessionConfig config;
    private PaymentSessionListener listener;
    private PaymentMethod paymentMethod;

    /**
     * Like the real one, a payment session needs an initialised CustomerSession.
     */
    public PaymentSession(Activity activity, PaymentSessionConfig config) {
        CustomerSession.getInstance();
        this.activity = activity;
        this.config = config;
    }

    public void init(PaymentSessionListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the card screen; no cards are stored between sessions here, so the preselected id is not shown.
     */
    public void presentPaymentMethodSelection(String selectedPaymentMethodId) {
        Intent intent = new Intent(activity, PaymentMethodsActivity.class);
        intent.putExtra(PaymentMethodsActivity.EXTRA_FOOTER_LAYOUT, config.addPaymentMethodFooterLayoutId);
        activity.startActivityForResult(intent, PAYMENT_METHOD_REQUEST);
    }

    /**
     * Answers whether the result was the card screen's; a chosen card is reported to the listener.
     */
    public boolean handlePaymentData(int requestCode, int resultCode, Intent data) {
        if (requestCode != PAYMENT_METHOD_REQUEST) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            PaymentMethod chosen = (PaymentMethod) data.getSerializableExtra(PaymentMethodsActivity.EXTRA_PAYMENT_METHOD);
            if (chosen != null) {
                paymentMethod = chosen;
                listener.onPaymentSessionDataChanged(new PaymentSessionData(paymentMethod));
            }
        }
        return true;
    }

    public void onCompleted() {
        paymentMethod = null;
    }

    public void clearPaymentMethod() {
        paymentMethod = null;
    }
}
