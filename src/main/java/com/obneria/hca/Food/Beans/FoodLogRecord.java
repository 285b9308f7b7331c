/*
 * Groups food-log items under a date and a UTC date. Unlike the other beans it does not implement
 * Serializable, so it cannot be put into an Intent through the Serializable overload of putExtra.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodLogRecord {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The JSON key is "UTC_date" with uppercase letters, unlike "utc_date" in FoodLogDataObj. Gson
     * matches keys exactly, so the case matters.
     */
    @SerializedName("UTC_date")
    @Expose
    private String uTCDate;

    public String getUTCDate() {
        return uTCDate;
    }

    public void setUTCDate(String uTCDate) {
        this.uTCDate = uTCDate;
    }

    /**
     * items is null when the key is absent. Its element type is FoodLogBean, not the FoodLogObj
     * used by FoodLogDataObj.
     */
    @SerializedName("items")
    @Expose
    private List<FoodLogBean> items = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FoodLogBean> getItems() {
        return items;
    }

    public void setItems(List<FoodLogBean> items) {
        this.items = items;
    }
}
