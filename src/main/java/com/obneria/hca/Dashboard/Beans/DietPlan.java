/*
 * Maps a diet log entry from JSON: the log time plus the total and required energy, all kept as
 * the server's text with no conversion.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DietPlan {

    /**
     * Gson fills these only when the keys "log_time", "total_energy" and "required_energy" match
     * exactly; absent keys leave the fields null.
     */
    @SerializedName("log_time")
    @Expose
    private String logTime;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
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

}
