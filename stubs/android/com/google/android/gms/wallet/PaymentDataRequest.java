// Stand-in for play-services-wallet's PaymentDataRequest: made from the request JSON (never sent: Google Pay is unavailable).
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private PaymentDataRequest() {
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
