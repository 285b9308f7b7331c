/*
 * Gson fills records from the response's records array; when that key is absent the list stays
 * null, so callers must check before iterating.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Suggestions of food_items/auto_complete and recipes/auto_complete.
 */
public class SearchDataBean {

    @SerializedName("records")
    @Expose
    private List<SearchBean> records = null;

    public List<SearchBean> getRecords() {
        return records;
    }
}
