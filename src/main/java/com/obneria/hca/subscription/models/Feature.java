package com.obneria.hca.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feature line of the subscription screen.
 */
public class Feature {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
