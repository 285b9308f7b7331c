package com.obneria.hca.Dashboard.Other;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obneria.hca.Search.Beans.RestaurantBean;
import com.obneria.hca.Services.GeoFenseBroadcastReceiver;
import com.obneria.hca.Utils.Constants;

import java.util.ArrayList;

/**
 * Registers one circular geofence per restaurant and logs whether the add request succeeded.
 */
public class GeoFenseManager implements OnCompleteListener<Void> {
    Context mContext;

    // The geofence pending intent that is used to request geofence monitoring.
    private PendingIntent mGeofencePendingIntent;
    private GeofencingClient mGeofencingClient;
    private ArrayList<Geofence> mGeofenceList;
    private ArrayList<RestaurantBean> mRestaurants;


    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;

    /**
     * Tracks whether the user requested to add or remove geofences, or to do neither.
     */
    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }

    public GeoFenseManager(Context context) {
        mContext = context;
        mGeofencingClient = LocationServices.getGeofencingClient(context);
        mGeofencePendingIntent = null;
    }

    /**
     * Replaces the geofence list with one fence per bean and submits it at once; an empty list
     * submits nothing. Each bean's
     * latitude and longitude must parse as a double, or Double.parseDouble throws before anything
     * is registered.
     */
    public void setGeoFenses(ArrayList<RestaurantBean> restaurantBeans) {
        mRestaurants = restaurantBeans;
        mGeofenceList = new ArrayList<>();
        Log.e("Settings", "Geofense:" + restaurantBeans);
        for (int i = 0; i < restaurantBeans.size(); i++) {
            RestaurantBean bean = restaurantBeans.get(i);
            // Radius is 30 metres and the fence expires after 3600000 ms, i.e. one hour.
            // Transition types 3 is GEOFENCE_TRANSITION_ENTER (1) | GEOFENCE_TRANSITION_EXIT (2).
            // The bean id becomes the request id reported on transitions.
            mGeofenceList.add(new Geofence.Builder()
                    .setRequestId(bean.getId())
                    .setCircularRegion(Double.parseDouble(bean.getLatitude()),
                            Double.parseDouble(bean.getLongitude()),
                            Constants.GEOFENCE_RADIUS_IN_METERS
                    )
                    .setExpirationDuration(Constants.GEOFENCE_EXPIRATION_IN_MILLISECONDS)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        if (!mGeofenceList.isEmpty()) {
            addGeofences();
        }
    }

    /**
     * Adds geofences.
     */
    private void addGeofences() {
        mGeofencingClient.addGeofences(getGeofencingRequest(),
                getGeofencePendingIntent()).addOnCompleteListener(this);
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    /**
     * Gets a PendingIntent to send with the request to add Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the BroadcastReceiver that handles geofence transitions.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        // Reached only on the first call. The "data" extra is attached here, and later calls
        // return the cached PendingIntent without rebuilding it.
        Intent intent = new Intent(mContext, GeoFenseBroadcastReceiver.class);
        intent.putExtra("data", mGeofenceList);
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching broadcast
        // PendingIntent has its extras replaced by this intent's.
        return mGeofencePendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Runs when the result of calling {@link #addGeofences()} is available.
     *
     * @param task the resulting Task, containing either a result or error.
     */
    @Override
    public void onComplete(Task<Void> task) {
        // Cleared whether the add succeeded or failed.
        mPendingGeofenceTask = PendingGeofenceTask.NONE;
        if (task.isSuccessful()) {
            Log.e("Geofense", "Added");
        } else {
            Log.w("Geofense", "Aiyoo gadbad");
        }
    }
}
