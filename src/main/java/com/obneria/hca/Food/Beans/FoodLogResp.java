/*
 * Gson reads nine string values into private fields exposed through getters only, grouped by key
 * prefix into required_*, goal_* and energy_taken; none is converted here.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of food_log/create_food_log: what remains of the meal's required values, the day's
 * goals and the energy taken so far. All numbers arrive as strings and are parsed by the caller.
 */
public class FoodLogResp {

    /**
     * The required group names its first value required_calories, whereas the goal group uses
     * goal_energy and the total uses energy_taken, so the key names do not line up one to one.
     */
    @SerializedName("required_calories")
    @Expose
    private String requiredCalories;
    @SerializedName("required_protein")
    @Expose
    private String requiredProtein;
    @SerializedName("required_carbohydrate")
    @Expose
    private String requiredCarbohydrate;
    @SerializedName("required_lipid_fat")
    @Expose
    private String requiredLipidFat;
    /**
     * Four goal values mirror the four required ones: energy, protein, carbohydrate and lipid_fat.
     */
    @SerializedName("goal_energy")
    @Expose
    private String goalEnergy;
    @SerializedName("goal_protein")
    @Expose
    private String goalProtein;
    @SerializedName("goal_carbohydrate")
    @Expose
    private String goalCarbohydrate;
    @SerializedName("goal_lipid_fat")
    @Expose
    private String goalLipidFat;
    /**
     * energy_taken has no protein, carbohydrate or fat counterpart in this answer; only energy is
     * reported as taken.
     */
    @SerializedName("energy_taken")
    @Expose
    private String energyTaken;

    public String getRequiredCalories() {
        return requiredCalories;
    }

    public String getRequiredProtein() {
        return requiredProtein;
    }

    public String getRequiredCarbohydrate() {
        return requiredCarbohydrate;
    }

    public String getRequiredLipidFat() {
        return requiredLipidFat;
    }

    public String getGoalEnergy() {
        return goalEnergy;
    }

    public String getGoalProtein() {
        return goalProtein;
    }

    public String getGoalCarbohydrate() {
        return goalCarbohydrate;
    }

    public String getGoalLipidFat() {
        return goalLipidFat;
    }

    public String getEnergyTaken() {
        return energyTaken;
    }
}
