/*
 * Maps one diet plan from JSON via Gson onto private String fields read through getters only, with
 * no conversion or validation of any value.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A diet plan. created_on is epoch seconds; is_active is "1" for the active plan; all values
 * are strings.
 */
public class DietPlanBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("diet_plan_name")
    @Expose
    private String dietPlanName;
    @SerializedName("plan_type")
    @Expose
    private String planType;
    @SerializedName("average_cal_per_day")
    @Expose
    private String averageCalPerDay;
    /**
     * Seconds, not milliseconds: building a java.util.Date from it needs a factor of 1000, as
     * ChartFragment does for log_time.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    /**
     * no_of_days is a string too, so a day count must be parsed before use in loops or arithmetic.
     */
    @SerializedName("no_of_days")
    @Expose
    private String noOfDays;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Being a String, the active check is a string comparison against "1"; a missing key leaves it
     * null, which such a comparison treats as not active.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getDietPlanName() {
        return dietPlanName;
    }

    public String getPlanType() {
        return planType;
    }

    public String getAverageCalPerDay() {
        return averageCalPerDay;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getDescription() {
        return description;
    }
}
