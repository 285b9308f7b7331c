/*
 * Turns each geofencing broadcast into at most one log line. An intent with no event is dropped.
 * An error is logged through its readable status string, and transitions other than enter and exit
 * are ignored. For an enter or exit, the request ids of the triggering fences are joined with
 * commas behind the direction.
 */
package com.obneria.hca.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the transitions of the restaurant geofences that GeoFenseManager registers and logs
 * which fences (restaurant ids) were entered or left.
 */
public class GeoFenseBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "Geofense";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // No event means the intent carries no geofencing data, so there is nothing to log.
        if (event == null)
            return;
        if (event.hasError()) {
            Log.e(TAG, "Error: " + GeofenceStatusCodes.getStatusCodeString(event.getErrorCode()));
            return;
        }
        int transition = event.getGeofenceTransition();
        // Dwell and any other transition kinds end here without a log line.
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT)
            return;
        StringBuilder ids = new StringBuilder();
        // A null list of triggering fences still logs the direction, with an empty id part.
        if (event.getTriggeringGeofences() != null) {
            for (Geofence geofence : event.getTriggeringGeofences()) {
                // A comma goes before every id except the first, so fences "7" and "12" entered
                // together give "Entered: 7,12".
                if (ids.length() > 0)
                    ids.append(",");
                ids.append(geofence.getRequestId());
            }
        }
        Log.i(TAG, (transition == Geofence.GEOFENCE_TRANSITION_ENTER ? "Entered: " : "Exited: ") + ids);
    }
}
