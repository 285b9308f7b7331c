package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of user_health_report/health_report: the nutrient totals and the per-day energy rows
 * that feed the chart.
 */
public class FoodLogReportResponse {

    @SerializedName("nutrients")
    @Expose
    private List<Nutrient> nutrients;
    @SerializedName("diet_plans")
    @Expose
    private List<DietPlan> dietPlans;

    public List<Nutrient> getNutrients() {
        return nutrients;
    }

    public List<DietPlan> getDietPlans() {
        return dietPlans;
    }

}
