// Stand-in for play-services-wallet's IsReadyToPayRequest: made from the request JSON (never sent: Google Pay is unavailable).
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private IsReadyToPayRequest() {
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
