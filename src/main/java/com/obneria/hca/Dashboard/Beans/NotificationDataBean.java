/*
 * Wraps the list of NotificationBean items that Gson reads from the "records" array.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationDataBean {

    /**
     * Starts null and stays null when the response has no "records" key, so callers check it
     * before iterating.
     */
    @SerializedName("records")
    @Expose
    private List<NotificationBean> records = null;

    public List<NotificationBean> getRecords() {
        return records;
    }

    public void setRecords(List<NotificationBean> records) {
        this.records = records;
    }

}
