/*
 * Gson model of one page of the trainer list: the records, the total page count and a distance
 * range, with every number kept as text.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of trainers/trainer_list, one page at a time.
 */
public class TrainerListResponse {

    /**
     * Text, so a caller has to convert it before comparing it with a page number.
     */
    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    /**
     * The trainers on this page only; later pages come from later requests.
     */
    @SerializedName("records")
    @Expose
    private List<Trainer> records;
    /**
     * Lower bound of the distance range, as text.
     */
    @SerializedName("from_distance")
    @Expose
    private String fromDistance;
    /**
     * Upper bound of the distance range, as text.
     */
    @SerializedName("to_distance")
    @Expose
    private String toDistance;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<Trainer> getRecords() {
        return records;
    }

    public void setRecords(List<Trainer> records) {
        this.records = records;
    }

    public String getFromDistance() {
        return fromDistance;
    }

    public void setFromDistance(String fromDistance) {
        this.fromDistance = fromDistance;
    }

    public String getToDistance() {
        return toDistance;
    }

    public void setToDistance(String toDistance) {
        this.toDistance = toDistance;
    }
}
