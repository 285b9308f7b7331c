// Stand-in for Stripe's GooglePayJsonFactory: builds the Google Pay request JSON (Google Pay itself is unavailable here).
package com.stripe.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayJsonFactory {

    public GooglePayJsonFactory(Context context, boolean isJcbEnabled) {
    }

    public JSONObject createPaymentDataRequest(TransactionInfo transactionInfo, BillingAddressParameters billingAddressParameters,
                                               ShippingAddressParameters shippingAddressParameters, boolean isEmailRequired,
                                               MerchantInfo merchantInfo) throws JSONException {
        JSONObject transaction = new JSONObject();
        transaction.put("currencyCode", transactionInfo.currencyCode);
        transaction.put("totalPriceStatus", "FINAL");
        if (transactionInfo.totalPrice != null) {
            // The amount is written as the raw integer, so 1099 gives "1099"; Stripe's factory
            // formats minor units as a decimal string, giving "10.99" for USD.
            transaction.put("totalPrice", String.valueOf(transactionInfo.totalPrice));
        }
        JSONObject merchant = new JSONObject();
        merchant.put("merchantName", merchantInfo.merchantName);
        // Unlike Stripe's factory, no allowedPaymentMethods entry is added.
        JSONObject request = new JSONObject();
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        request.put("transactionInfo", transaction);
        request.put("merchantInfo", merchant);
        request.put("emailRequired", isEmailRequired);
        request.put("shippingAddressRequired", shippingAddressParameters.isRequired);
        return request;
    }

    public static class TransactionInfo {

        public enum TotalPriceStatus {
            Final
        }

        final String currencyCode;
        final Integer totalPrice;

        public TransactionInfo(String currencyCode, TotalPriceStatus totalPriceStatus, String countryCode, String transactionId,
                               Integer totalPrice, String totalPriceLabel, String checkoutOption) {
            this.currencyCode = currencyCode;
            this.totalPrice = totalPrice;
        }
    }

    public static class BillingAddressParameters {

        public BillingAddressParameters(boolean isRequired) {
        }
    }

    public static class ShippingAddressParameters {

        final boolean isRequired;

        public ShippingAddressParameters(boolean isRequired) {
            this.isRequired = isRequired;
        }
    }

    public static class MerchantInfo {

        final String merchantName;

        public MerchantInfo(String merchantName) {
            this.merchantName = merchantName;
        }
    }
}
