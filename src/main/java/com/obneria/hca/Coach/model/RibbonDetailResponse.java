/*
 * Gson model holding the ribbon details response, which is a single description.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of trainers/ribbon_details. description is HTML.
 */
public class RibbonDetailResponse {

    /**
     * CommunitySearchActivity.getRibbonDetails turns this into plain text before showing it in a
     * dialog.
     */
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
