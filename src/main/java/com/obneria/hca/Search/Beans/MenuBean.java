/*
 * Gson model of one menu item with its nutrients. Every value is a String, so energy and the other
 * nutrients must be parsed before any arithmetic. It implements Serializable so SearchActivity can
 * put it into an intent extra for the logging screen. All fields are set by Gson and exposed only
 * through getters.
 */
package com.obneria.hca.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A restaurant menu item with its nutrients. Serializable because it is passed as an extra.
 */
public class MenuBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("energy")
    @Expose
    private String energy;
    @SerializedName("protein")
    @Expose
    private String protein;
    @SerializedName("carbohydrate")
    @Expose
    private String carbohydrate;
    @SerializedName("cholesterol")
    @Expose
    private String cholesterol;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * SearchActivity shows this value followed by " Kcal".
     */
    public String getEnergy() {
        return energy;
    }

    public String getProtein() {
        return protein;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public String getItemUnit() {
        return itemUnit;
    }

}
