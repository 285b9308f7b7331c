/*
 * Gson model for one weight entry: user_weight, changed_on and user_id all map to String fields,
 * so any number or date parsing is left to callers.
 */
package com.obneria.hca.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeightBean {
    /**
     * Kept as text exactly as the server sends it; a missing key leaves the field null.
     */
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("changed_on")
    @Expose
    private String changedOn;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getChangedOn() {
        return changedOn;
    }

    public void setChangedOn(String changedOn) {
        this.changedOn = changedOn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
