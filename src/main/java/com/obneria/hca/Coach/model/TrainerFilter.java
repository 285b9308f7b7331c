package com.obneria.hca.Coach.model;

import com.obneria.hca.Models.AllergyBean;

import java.util.ArrayList;

/**
 * Filter chosen in the find-a-coach sheet. It is screen state only: FindCoachFragment turns it into
 * request fields, it is never parsed from JSON.
 */
public class TrainerFilter {

    /**
     * Kilometres, 1 to 200.
     */
    private int distance;
    /**
     * "both", "female" or "male".
     */
    private String gender;
    private float rating;
    private ArrayList<Specialization> specializationList;
    private ArrayList<AllergyBean> cusineList;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public ArrayList<Specialization> getSpecializationList() {
        return specializationList;
    }

    public void setSpecializationList(ArrayList<Specialization> specializationList) {
        this.specializationList = specializationList;
    }

    public ArrayList<AllergyBean> getCusineList() {
        return cusineList;
    }

    public void setCusineList(ArrayList<AllergyBean> cusineList) {
        this.cusineList = cusineList;
    }
}
