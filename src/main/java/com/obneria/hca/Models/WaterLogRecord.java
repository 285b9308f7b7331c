/*
 * Gson fills records with one WaterLog per day of history. An absent key leaves the list null, and
 * setRecords replaces it wholesale.
 */
package com.obneria.hca.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of water_logs/get_history.
 */
public class WaterLogRecord {
    @SerializedName("records")
    @Expose
    private List<WaterLog> records = null;

    public List<WaterLog> getRecords() {
        return records;
    }

    public void setRecords(List<WaterLog> records) {
        this.records = records;
    }
}
