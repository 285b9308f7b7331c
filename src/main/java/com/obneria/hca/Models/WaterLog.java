package com.obneria.hca.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the water history: the day (epoch seconds) and the glasses drunk that day.
 */
public class WaterLog {
    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("total_glass")
    @Expose
    private String totalGlass;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getTotalGlass() {
        return totalGlass;
    }

    public void setTotalGlass(String totalGlass) {
        this.totalGlass = totalGlass;
    }
}
