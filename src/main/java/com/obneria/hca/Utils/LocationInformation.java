package com.obneria.hca.Utils;

import android.content.Context;
import android.location.Address;

import java.util.List;
import java.util.Locale;

/**
 * Looks up where the device is: the coordinates (Constants.Latitude/Longitude, from the last known
 * fix through GPSTracker), then, off the main thread, the city, country name and ISO3 country code
 * (Constants.City, Country, COUNTRYCODE).
 */
public class LocationInformation {
    private final Context mContext;

    public LocationInformation(Context context) {
        this.mContext = context;
    }

    public void getLocation() {
        final GPSTracker gpsTracker = new GPSTracker(mContext);
        gpsTracker.stopUsingGPS();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = gpsTracker.getGeocoderAddress(mContext);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    if (address.getLocality() != null)
                        Constants.City = address.getLocality();
                    if (address.getCountryName() != null)
                        Constants.Country = address.getCountryName();
                    if (address.getCountryCode() != null)
                        Constants.COUNTRYCODE = new Locale("", address.getCountryCode()).getISO3Country();
                }
            }
        }).start();
    }
}
