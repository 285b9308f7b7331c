/*
 * Gson fills the three lists from their keys, each in the shared AllergyBean shape of id and
 * title, and a missing key leaves its list null. FoodPrefActivity requests this data but reads
 * only cuisines.
 */
package com.obneria.hca.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of dashboard/get_list: the allergic conditions, medical conditions and cuisines to pick from.
 */
public class MedicalData {
    @SerializedName("allergic_conditions")
    @Expose
    private List<AllergyBean> allergicConditions = null;
    @SerializedName("medical_conditions")
    @Expose
    private List<AllergyBean> medicalConditions = null;
    @SerializedName("cuisines")
    @Expose
    private List<AllergyBean> cuisines = null;

    public List<AllergyBean> getAllergicConditions() {
        return allergicConditions;
    }

    public void setAllergicConditions(List<AllergyBean> allergicConditions) {
        this.allergicConditions = allergicConditions;
    }

    public List<AllergyBean> getMedicalConditions() {
        return medicalConditions;
    }

    public void setMedicalConditions(List<AllergyBean> medicalConditions) {
        this.medicalConditions = medicalConditions;
    }

    /**
     * This returns the field itself, not a copy, so FoodPrefActivity's index-aligned use depends
     * on nothing reordering the list.
     */
    public List<AllergyBean> getCuisines() {
        return cuisines;
    }

    public void setCuisines(List<AllergyBean> cuisines) {
        this.cuisines = cuisines;
    }
}
