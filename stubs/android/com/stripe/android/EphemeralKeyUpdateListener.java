// Stand-in for Stripe's EphemeralKeyUpdateListener.
package com.stripe.android;

public interface EphemeralKeyUpdateListener {

    void onKeyUpdate(String stripeResponseJson);
}
