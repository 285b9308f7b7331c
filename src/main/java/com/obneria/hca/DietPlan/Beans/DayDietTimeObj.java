/*
 * Holds one time slot of a diet log as parsed from JSON. It carries the foods logged under
 * "items", the slot's log_time, and its total and recommended energy. The recommended share is
 * kept as text. Getters and setters only read and replace these fields.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayDietTimeObj {

    /**
     * Gson fills fields directly, so this list maps to the "items" key even though the field is
     * named diets. It stays null, not empty, when that key is absent, so callers of getDiets must
     * check for null.
     */
    @SerializedName("items")
    @Expose
    private List<DietBean> diets = null;
    /**
     * Boxed Integer, so a missing log_time reads as null rather than 0.
     */
    @SerializedName("log_time")
    @Expose
    private Integer logTime;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("recommended")
    @Expose
    private String recommended;
    @SerializedName("recommended_percent")
    @Expose
    private String recommended_percent;

    public String getRecommended_percent() {
        return recommended_percent;
    }

    public void setRecommended_percent(String recommended_percent) {
        this.recommended_percent = recommended_percent;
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

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public List<DietBean> getDiets() {
        return diets;
    }

    /**
     * Named after the JSON key rather than the field; it only replaces the list reference read by
     * getDiets.
     */
    public void setItems(List<DietBean> diets) {
        this.diets = diets;
    }
}
