/*
 * Holds the energy figures for one day: the date, its UTC form, and the required and total energy.
 * All are kept as the strings the JSON holds, so comparing or summing them needs parsing first.
 * Every accessor only reads or writes its field.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnergyBean {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The JSON key here is upper-case "UTC_date", unlike the lower-case "utc_date" that
     * DietDataBean reads.
     */
    @SerializedName("UTC_date")
    @Expose
    private String uTCDate;
    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;

    public String getUTCDate() {
        return uTCDate;
    }

    public void setUTCDate(String uTCDate) {
        this.uTCDate = uTCDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(String requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }
}
