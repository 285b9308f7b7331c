/*
 * Declares one method that takes an API version and a Stripe EphemeralKeyUpdateListener to receive
 * the key.
 */
package com.obneria.hca.stripe.listeners;

import com.stripe.android.EphemeralKeyUpdateListener;

public interface IGetKeyListener {
    void getEphemeralKeyFromApi(String apiVersion,
                                EphemeralKeyUpdateListener keyUpdateListener);
}
