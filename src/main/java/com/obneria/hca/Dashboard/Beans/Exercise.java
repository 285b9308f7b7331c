/*
 * Carries the exercise goal, burned and left values that Gson reads from the "goal", "burned" and
 * "left" keys, all as unparsed text.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Exercise {

    @SerializedName("goal")
    @Expose
    private String goal;
    @SerializedName("burned")
    @Expose
    private String burned;
    /**
     * Taken as sent; nothing here works it out from goal and burned.
     */
    @SerializedName("left")
    @Expose
    private String left;


    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getBurned() {
        return burned;
    }

    public void setBurned(String burned) {
        this.burned = burned;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

}
