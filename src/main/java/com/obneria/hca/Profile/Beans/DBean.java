/*
 * Gson-mapped holder for one diet-plan type: its three fields are filled from the JSON keys named
 * in their annotations and are read only through the getters.
 */
package com.obneria.hca.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A diet-plan type from diet_plans/get_list.
 */
public class DBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
