/*
 * Gson model for a weight response: the records list of WeightBean entries plus the
 * weight_message, water_goal and goal_energy strings. The water_goal and goal_energy accessors
 * keep the JSON key spelling in their names, and any key absent from the JSON leaves its field
 * null.
 */
package com.obneria.hca.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeightRecord {
    @SerializedName("records")
    @Expose
    private List<WeightBean> records = null;
    /**
     * The JSON key weight_message maps to the field message, so renaming either side breaks the
     * binding.
     */
    @SerializedName("weight_message")
    @Expose
    private String message;
    @SerializedName("water_goal")
    @Expose
    private String water_goal;
    @SerializedName("goal_energy")
    @Expose
    private String goal_energy;

    public List<WeightBean> getRecords() {
        return records;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWater_goal() {
        return water_goal;
    }

    public void setWater_goal(String water_goal) {
        this.water_goal = water_goal;
    }

    public String getGoal_energy() {
        return goal_energy;
    }

    public void setGoal_energy(String goal_energy) {
        this.goal_energy = goal_energy;
    }

    public void setRecords(List<WeightBean> records) {
        this.records = records;
    }

}
