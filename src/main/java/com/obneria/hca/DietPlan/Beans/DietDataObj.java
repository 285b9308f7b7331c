/*
 * Top-level diet payload that pairs the per-time plans under "diet_plans" with the per-day energy
 * entries under "energy". Each list stays null rather than empty when its key is absent, so both
 * getters can return null.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietDataObj {

    @SerializedName("diet_plans")
    @Expose
    private List<DietTimeObj> dietPlans = null;
    @SerializedName("energy")
    @Expose
    private List<EnergyBean> energy = null;

    public List<EnergyBean> getEnergy() {
        return energy;
    }

    public void setEnergy(List<EnergyBean> energy) {
        this.energy = energy;
    }

    public List<DietTimeObj> getDietPlans() {
        return dietPlans;
    }

    public void setDietPlans(List<DietTimeObj> dietPlans) {
        this.dietPlans = dietPlans;
    }
}
