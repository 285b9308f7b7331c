/*
 * Holds one dated group of diet items parsed from JSON, with the local log_date and utc_date both
 * kept as unparsed strings.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietDataBean {

    @SerializedName("items")
    @Expose
    private List<DietBean> diets = null;
    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("utc_date")
    @Expose
    private String utcDate;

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

    public List<DietBean> getDiets() {
        return diets;
    }

    /**
     * Sets the list that getDiets returns; the "items" key fills the same field, which stays null
     * when that key is missing.
     */
    public void setItems(List<DietBean> diets) {
        this.diets = diets;
    }
}
