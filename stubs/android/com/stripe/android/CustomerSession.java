// Stand-in for Stripe's CustomerSession: asks the app's key provider for the customer's ephemeral key and keeps it.
package com.stripe.android;

import android.content.Context;

public class CustomerSession {

    static final String API_VERSION = "2020-03-02";

    private static CustomerSession instance;

    private String ephemeralKeyJson;

    private CustomerSession() {
    }

    public static void initCustomerSession(Context context, EphemeralKeyProvider keyProvider) {
        final CustomerSession session = new CustomerSession();
        instance = session;
        keyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String stripeResponseJson) {
                session.ephemeralKeyJson = stripeResponseJson;
            }

            // Failures are dropped here; Stripe's CustomerSession passes them to its waiting
            // listeners.
            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
            }
        });
    }

    public static CustomerSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Attempted to get instance of CustomerSession without initialization.");
        }
        return instance;
    }
}
