/*
 * Gson fills records from the records array and leaves it null when the key is absent; the setter
 * lets a caller replace the list.
 */
package com.obneria.hca.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of allergic_conditions/get_list: the list of conditions.
 */
public class AllergiesData {
    @SerializedName("records")
    @Expose
    private List<AllergyBean> records = null;

    public List<AllergyBean> getRecords() {
        return records;
    }

    public void setRecords(List<AllergyBean> records) {
        this.records = records;
    }
}
