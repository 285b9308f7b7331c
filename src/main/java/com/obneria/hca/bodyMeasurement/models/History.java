package com.obneria.hca.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One earlier value of a measurement; changed_on is a "yyyy-MM-dd HH:mm:ss" date-time.
 */
public class History {

    @SerializedName("measurement_value")
    @Expose
    private String measurementValue;
    @SerializedName("changed_on")
    @Expose
    private String changedOn;

    public String getMeasurementValue() {
        return measurementValue;
    }

    public String getChangedOn() {
        return changedOn;
    }

}
