// Stand-in for Stripe's PaymentSessionConfig: the options of a payment session.
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

import java.util.List;

public class PaymentSessionConfig {

    final int addPaymentMethodFooterLayoutId;

    private PaymentSessionConfig(int addPaymentMethodFooterLayoutId) {
        this.addPaymentMethodFooterLayoutId = addPaymentMethodFooterLayoutId;
    }

    /**
     * Shipping steps and payment method types other than cards do not exist in this stand-in.
     */
    public static class Builder {

        private int addPaymentMethodFooterLayoutId;

        public Builder setShippingInfoRequired(boolean required) {
            return this;
        }

        public Builder setShippingMethodsRequired(boolean required) {
            return this;
        }

        public Builder setPaymentMethodTypes(List<PaymentMethod.Type> types) {
            return this;
        }

        public Builder setAddPaymentMethodFooter(int layoutId) {
            addPaymentMethodFooterLayoutId = layoutId;
            return this;
        }

        public PaymentSessionConfig build() {
            return new PaymentSessionConfig(addPaymentMethodFooterLayoutId);
        }
    }
}
