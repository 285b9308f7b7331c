/*
 * Supplies Stripe ephemeral keys by passing each request, along with Stripe's update listener, to
 * the IGetKeyListener given to the constructor.
 */
package com.obneria.hca.stripe;

import com.obneria.hca.stripe.listeners.IGetKeyListener;
import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import java.util.HashMap;
import java.util.Map;

public class StripeKeyProvider implements EphemeralKeyProvider {

    public static String tApiVersion;

    IGetKeyListener iGetKeyListener = null;

    /**
     * The listener must not be null, because createEphemeralKey calls it without a check.
     */
    public StripeKeyProvider(IGetKeyListener listener){
        this.iGetKeyListener = listener;
    }

    @Override
    public void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener) {
        Map<String, String> params = new HashMap<>();
        params.put("api_version",apiVersion);
        // The key and its delivery to keyUpdateListener are left entirely to the listener.
        iGetKeyListener.getEphemeralKeyFromApi(apiVersion,keyUpdateListener);
    }
}
