/*
 * Every call answers at once on the caller's thread, before it returns. A listener that is not
 * null receives an IabResult with response 3, so isFailure() is true. The constructor keeps
 * neither argument, and the only state is the debug flag, which gates logDebug.
 */
package com.obneria.hca.InAppUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Client of Google Play in-app billing. No billing service is available to this app, so setup
 * reports "billing unavailable", the inventory is empty and every purchase or consume fails.
 */
public class IabHelper {
    /**
     * These are Play billing response codes: 0 is success, which IabResult.isSuccess tests for,
     * and 3 marks billing as unavailable.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String TAG = "IabHelper";
    private static final String UNAVAILABLE = "Billing service unavailable on device.";

    private boolean debugLog;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Setup: billing unavailable.");
        if (listener != null)
            listener.onIabSetupFinished(unavailable());
    }

    /**
     * The Inventory passed back is new and empty, so hasPurchase returns false and getPurchase
     * returns null for every SKU.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        if (listener != null)
            listener.onQueryInventoryFinished(unavailable(), new Inventory());
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        // The SKU appears only in the debug log. The listener gets a null Purchase, so callers
        // must not dereference it on failure.
        logDebug("Purchase of " + sku + " refused: billing unavailable.");
        if (listener != null)
            listener.onIabPurchaseFinished(unavailable(), null);
    }

    /**
     * No purchase flow is ever started, so no activity result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * The given purchase is handed back unchanged, alongside the failure result.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        if (listener != null)
            listener.onConsumeFinished(purchase, unavailable());
    }

    private IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    private void logDebug(String msg) {
        if (debugLog)
            Log.d(TAG, msg);
    }
}
