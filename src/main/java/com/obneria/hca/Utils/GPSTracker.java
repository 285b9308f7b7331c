package com.obneria.hca.Utils;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.obneria.hca.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Wraps LocationManager directly from a Context. It prefers GPS over the network provider, caches
 * the last fix, and copies coordinates into Constants.
 */
public class GPSTracker extends Service implements LocationListener {
    private static String TAG = GPSTracker.class.getName();
    private final Context mContext;
    // flag for GPS status
    boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;
    // flag for location tracking status
    boolean isGPSTrackingEnabled = false;
    double latitude; // latitude
    double longitude; // longitude
    double accoracy;//accuracy
    /**
     * The geocoder asks for at most one address, and every getter reads only index 0.
     */
    int geocoderMaxResults = 1;
    private String provider_info;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 30 * 1; // 30 seconds
    // Declaring a Location Manager
    protected LocationManager locationManager;
    Location location; // location


    /**
     * Construction at once registers this object for updates. Call stopUsingGPS to unregister it.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }
    public void getLocation() {

        Log.e("GPS","Get Location");
        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);

            // Getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // GPS wins when both providers are enabled.
            if (isGPSEnabled) {
                this.isGPSTrackingEnabled = true;
                Log.e(TAG, "Application use GPS Service");
                /*
                 * This provider determines location using
				 * satellites. Depending on conditions, this provider may take a while to return
				 * a location fix.
				 */
                provider_info = LocationManager.GPS_PROVIDER;

            } else if (isNetworkEnabled) { // Network State
                this.isGPSTrackingEnabled = true;

                Log.e(TAG, "Application use Network State to get GPS coordinates");

				/*
				 * This provider determines location based on
				 * availability of cell tower and WiFi access points. Results are retrieved
				 * by means of a network lookup.
				 */
                provider_info = LocationManager.NETWORK_PROVIDER;

            }

            // Application can use GPS or Network Provider
            if (!provider_info.isEmpty()) {
                // Updates arrive no more often than every 30 s and only after 10 m of movement,
                // and they are delivered to onLocationChanged.
                locationManager.requestLocationUpdates(
                        provider_info,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES,
                        this
                );
                if (locationManager != null) {
                    {
                        // The last known fix gives a value right away. It can be null before the
                        // provider has any fix, and then the coordinates stay unchanged.
                        location = locationManager
                                .getLastKnownLocation(provider_info);
                        updateGPSCoordinates();

                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as missing location permission, is only logged. Coordinates then
            // keep their previous values, which are 0 on the first call.
            Log.e(TAG, "Impossible to connect to LocationManager", e);
        }
    }

    /**
     * Update the stored coordinates from the current location
     */
    public void updateGPSCoordinates() {

        // Also updates Constants.Latitude and Longitude, which getGeocoderAddress reads.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accoracy = location.getAccuracy();
            Constants.Longitude=longitude;
            Constants.Latitude=latitude;

        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // A latitude of exactly 0 counts as no fix, so the GPS last-known location is reloaded.
        // This call still returns 0, and only later calls see the reloaded fix.
        if (location != null) {
            latitude = location.getLatitude();

            if(latitude ==0)

                location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // Without a location this returns the cached value, which is 0 before any fix.
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }


    /**
     * Function to get accuracy
     */
    public double getAccuracy() {
        if (location != null) {
            accoracy = location.getAccuracy();
        }

        return accoracy;
    }



    /**
     * Function to check if a location provider is in use
     *
     * @return boolean
     */
    public boolean getIsGPSTrackingEnabled() {

        return this.isGPSTrackingEnabled;
    }



    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(GPSTracker.this);
        }
    }



    /**
     * Function to show settings alert dialog
     */
    public void showSettingsAlert() {

        // mContext must be an Activity, because the builder needs one and startActivity is called
        // without a new-task flag.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AppTheme);

        // Setting Dialog Title
        alertDialog.setTitle(R.string.GPSAlertDialogTitle);

        // Setting Dialog Message
        alertDialog
                .setMessage(R.string.GPSAlertDialogMessage);

        // On pressing Settings button
        alertDialog.setPositiveButton(R.string.action_settings,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                });

        // On pressing Cancel button
        alertDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Back does not dismiss this dialog, so the user must pick one of the buttons.
        alertDialog.setCancelable(false);

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("Location", "Location changed");
        // Only the Location object is replaced here. The fields refresh in the getters, and
        // Constants refreshes only through updateGPSCoordinates.
        this.location = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported.
        return null;
    }

    /**
     * Get current address or part of, from map
     */
    public List<Address> getGeocoderAddress(Context context) {
        // Geocodes the coordinates stored in Constants, not the current location.
        // Geocoder.getFromLocation blocks on network I/O, so avoid calling it on the main thread.
        if (location != null) {
            double lat = Constants.Latitude;//latitude
            double lon = Constants.Longitude;//longitude

            // Address text comes back in English whatever the device locale is.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            try {
                return geocoder.getFromLocation(lat, lon, this.geocoderMaxResults);
            } catch (IOException e) {
                Log.e(TAG, "Impossible to connect to Geocoder", e);
            }
        }

        // Returns null when there is no location or on an I/O error. An empty list is also
        // possible.
        return null;
    }



    /**
     * Try to get AddressLine
     *
     * @return null or addressLine
     */
    public String getAddressLine(Context context) {
        // Returns null when there is no address, and otherwise the first line of the first match.
        List<Address> addresses = getGeocoderAddress(context);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getAddressLine(0);
        } else {
            return null;
        }
    }

    /**
     * Try to get Locality
     *
     * @return null or locality
     */
    public String getLocality(Context context) {
        List<Address> addresses = getGeocoderAddress(context);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getLocality();
        } else {
            return null;
        }
    }


    /**
     * Try to get Postal Code
     *
     * @return null or postalCode
     */
    public String getPostalCode(Context context) {
        List<Address> addresses = getGeocoderAddress(context);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getPostalCode();
        } else {
            return null;
        }
    }

    /**
     * Try to get CountryName
     *
     * @return null or countryName
     */
    public String getCountryName(Context context) {
        List<Address> addresses = getGeocoderAddress(context);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            String countryName = address.getCountryName();
            String country_code = address.getCountryCode();

            return countryName;
        } else {
            return null;
        }
    }

}
