package com.obneria.hca.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whole body of body_measures/set_body_measures (not wrapped in ApiResp).
 */
public class SetDataPost {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

}
