// Stand-in for play-services-wallet's PaymentData: Google Pay never returns payment data here.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /**
     * No Google Pay result exists on this machine, so there is never payment data in an intent.
     */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String toJson() {
        return json;
    }
}
