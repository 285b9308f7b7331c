/*
 * Forwards any broadcast it receives to the one listener fixed at construction, ignoring the
 * intent's contents; with a null listener each broadcast is simply dropped.
 */
package com.obneria.hca.InAppUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the Play Store's "purchases updated" broadcast on to its listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null)
            listener.receivedBroadcast();
    }
}
