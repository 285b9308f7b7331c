/*
 * Gson model that holds the "records" array of a JSON response as a list of DBean; the list stays
 * null when the key is absent.
 */
package com.obneria.hca.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DData {
    @SerializedName("records")
    @Expose
    private List<DBean> records = null;

    public List<DBean> getRecords() {
        return records;
    }

    public void setRecords(List<DBean> records) {
        this.records = records;
    }

}
