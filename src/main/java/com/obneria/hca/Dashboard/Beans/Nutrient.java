/*
 * Holds one nutrient's name, goal and percent from the "nutrient_name", "goal" and "percent" keys,
 * all kept as text.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nutrient {

    @SerializedName("nutrient_name")
    @Expose
    private String nutrientName;
    @SerializedName("goal")
    @Expose
    private String goal;
    /**
     * Arrives as text and is not computed from goal here, so callers parse it before any numeric
     * use.
     */
    @SerializedName("percent")
    @Expose
    private String percent;

    public String getNutrientName() {
        return nutrientName;
    }

    public void setNutrientName(String nutrientName) {
        this.nutrientName = nutrientName;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

}
