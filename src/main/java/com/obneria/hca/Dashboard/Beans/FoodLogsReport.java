/*
 * Holds the food goal, amount eaten and amount left from the "goal", "eaten" and "left" JSON keys
 * as plain text.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodLogsReport {

    @SerializedName("goal")
    @Expose
    private String goal;
    @SerializedName("eaten")
    @Expose
    private String eaten;
    /**
     * Read as sent. This class does no arithmetic, so nothing checks it against goal minus eaten.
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

    public String getEaten() {
        return eaten;
    }

    public void setEaten(String eaten) {
        this.eaten = eaten;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

}
