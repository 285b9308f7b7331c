package com.obneria.hca;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.chat21.android.core.ChatManager;

/**
 * Keeps the user's chat presence for as long as the app's task lives: when the user removes the
 * task, the presence is disposed so the user shows offline.
 */
public class UserPresenceService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (ChatManager.getInstance() != null)
            ChatManager.getInstance().getMyPresenceHandler().dispose();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
