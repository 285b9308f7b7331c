/*
 * Gson wrapper whose only content is the list of plan types.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of trainer_plans/get_plan_type.
 */
public class PlanTypeResonse {

    /**
     * Null when the field is absent; otherwise it keeps the order the server sends.
     */
    @SerializedName("records")
    @Expose
    private List<PlanType> records;

    public List<PlanType> getRecords() {
        return records;
    }

    public void setRecords(List<PlanType> records) {
        this.records = records;
    }
}
