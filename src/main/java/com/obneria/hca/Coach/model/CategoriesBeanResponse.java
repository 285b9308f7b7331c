/*
 * Gson model of the video categories response: a single list of id and name records.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of trainer_videos/get_categories. The first record acts as "all categories".
 */
public class CategoriesBeanResponse {

    /**
     * Null when the server leaves the field out, so a caller has to check it before reading the
     * first record.
     */
    @SerializedName("records")
    @Expose
    private List<VideoCategoriesRecordsItem> records;

    public List<VideoCategoriesRecordsItem> getRecords() {
        return records;
    }

    public void setRecords(List<VideoCategoriesRecordsItem> records) {
        this.records = records;
    }
}
