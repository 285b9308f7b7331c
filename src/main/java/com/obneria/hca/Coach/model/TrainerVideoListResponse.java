/*
 * Gson model of one page of trainer videos, with the total page count.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of trainer_videos/get_list, one page at a time.
 */
public class TrainerVideoListResponse {

    /**
     * An int, unlike the page counts of the other list responses; when the field is missing, Gson
     * leaves it at 0.
     */
    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("records")
    @Expose
    private List<VideoListRecordsItem> records;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<VideoListRecordsItem> getRecords() {
        return records;
    }

    public void setRecords(List<VideoListRecordsItem> records) {
        this.records = records;
    }
}
