/*
 * Gson wrapper around the list of body measurement records, which is null when the records key is
 * absent.
 */
package com.obneria.hca.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("records")
    @Expose
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

}
