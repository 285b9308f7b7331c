// Stand-in for play-services-wallet's WalletConstants.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
