/*
 * Groups diet data under one log_time value. It holds the "data" list of dated DietDataBean
 * entries plus total and required energy, which stay strings as sent, so any arithmetic on them
 * needs parsing first.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietTimeObj {

    /**
     * Reached through getDietData and setDietData rather than getData. It is null when the "data"
     * key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<DietDataBean> data = null;
    /**
     * Boxed Integer, so a missing log_time gives null instead of 0; unboxing it without a check
     * would throw.
     */
    @SerializedName("log_time")
    @Expose
    private Integer logTime;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;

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

    public List<DietDataBean> getDietData() {
        return data;
    }

    public void setDietData(List<DietDataBean> diets) {
        this.data = diets;
    }
}
