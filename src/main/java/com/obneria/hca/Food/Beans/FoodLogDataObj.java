/*
 * Holds one food-log entry as Gson reads it: the log date and UTC date, the required and total
 * energy as text, a numeric log time, and lists of logged items and comments. Every list field
 * stays null when its key is absent, so callers need null checks before iterating.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hca.Community.Beans.CommentBean;

import java.io.Serializable;
import java.util.List;

public class FoodLogDataObj implements Serializable {

    /**
     * Both dates are kept as raw strings, and no time-zone conversion happens here.
     */
    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("utc_date")
    @Expose
    private String utcDate;
    /**
     * required_energy and total_energy are numeric text and must be parsed before comparing or
     * summing.
     */
    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    /**
     * logTime is a boxed Integer, so a missing key gives null. Unboxing it into an int then throws
     * a NullPointerException.
     */
    @SerializedName("log_time")
    @Expose
    private Integer logTime;

    /**
     * items holds the logged foods for this entry and is null when the JSON omits the key.
     */
    @SerializedName("items")
    @Expose
    private List<FoodLogObj> items = null;

    /**
     * comments is null, not an empty list, when the JSON has no "comments" key.
     */
    @SerializedName("comments")
    @Expose
    private List<CommentBean> comments = null;

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public Integer getLogTime() {
        return logTime;
    }

    public void setLogTime(Integer logTime) {
        this.logTime = logTime;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(String requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public List<FoodLogObj> getItems() {
        return items;
    }

    public void setItems(List<FoodLogObj> items) {
        this.items = items;
    }
}
