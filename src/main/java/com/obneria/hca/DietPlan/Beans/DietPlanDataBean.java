/*
 * Carries two lists of DietPlanBean parsed from JSON, "records" and "current", through plain
 * getters and setters. Either list is null when its key is missing from the response, so callers
 * must check before iterating.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietPlanDataBean {


    @SerializedName("records")
    @Expose
    private List<DietPlanBean> records = null;
    @SerializedName("current")
    @Expose
    private List<DietPlanBean> current = null;

    public List<DietPlanBean> getCurrent() {
        return current;
    }

    public void setCurrent(List<DietPlanBean> current) {
        this.current = current;
    }

    public List<DietPlanBean> getRecords() {
        return records;
    }

    public void setRecords(List<DietPlanBean> records) {
        this.records = records;
    }
}
