/*
 * Gson model of one restaurant. SearchActivity sends the id as restaurant_id to load the menu and
 * shows the name and address in its list. Latitude and longitude are Strings, so code that builds
 * a fence from them must parse them to numbers.
 */
package com.obneria.hca.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A restaurant of the restaurant searches and the restaurant geofences.
 */
public class RestaurantBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

}
