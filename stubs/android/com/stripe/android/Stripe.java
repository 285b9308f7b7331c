// Stand-in for Stripe's Stripe client: no payment can be taken on this machine, so every confirmation is declined.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.PaymentRelayActivity;

public class Stripe {

    static final int PAYMENT_REQUEST = 50000;

    /**
     * TEST CODE ONLY. While true, confirmations answer "succeeded" instead of declined, so tests can follow the
     * app's paid path. The app never sets it.
     */
    public static boolean paymentsSucceedForTests = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Stripe(Context context, String publishableKey) {
    }

    /**
     * The outcome comes back through the activity's onActivityResult, to be passed to onPaymentResult.
     */
    public void confirmPayment(Activity activity, ConfirmPaymentIntentParams params) {
        Intent intent = new Intent(activity, PaymentRelayActivity.class);
        intent.putExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET, params.getClientSecret());
        intent.putExtra(PaymentRelayActivity.EXTRA_PAYMENT_METHOD_ID, params.getPaymentMethodId());
        activity.startActivityForResult(intent, PAYMENT_REQUEST);
    }

    /**
     * Answers whether the result belongs to confirmPayment; the callback follows on the main thread with the
     * card declined (or, only when a test set paymentsSucceedForTests, a succeeded intent).
     */
    public boolean onPaymentResult(int requestCode, Intent data, final ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST) {
            return false;
        }
        String clientSecret = data.getStringExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET);
        final String intentId = clientSecret == null ? "" : clientSecret.split("_secret_")[0];
        final boolean paid = paymentsSucceedForTests;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    callback.onError(new Exception("Your card was declined."));
                    return;
                }
                callback.onSuccess(new PaymentIntentResult(new StripeIntent() {
                    @Override
                    public String getId() {
                        return intentId;
                    }

                    @Override
                    public Status getStatus() {
                        return Status.Succeeded;
                    }
                }));
            }
        });
        return true;
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, final ApiResultCallback<PaymentMethod> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Exception("Google Pay is not available"));
            }
        });
    }
}
