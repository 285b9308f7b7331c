// Stand-in for Stripe's EphemeralKeyProvider: the app fetches a customer key from its backend.
package com.stripe.android;

public interface EphemeralKeyProvider {

    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
