/*
 * Checks connectivity on demand: each call asks ConnectivityManager for the active network and
 * reports true only when one exists and is connected.
 */
package com.obneria.hca.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network right now.
 */
public class NetworkConnectivity {
    private final Context context;

    public NetworkConnectivity(Context context) {
        // The application context is kept so that holding this object does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
