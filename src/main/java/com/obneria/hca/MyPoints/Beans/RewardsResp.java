/*
 * Gson fills the balance from total_points as text, and MyPointsActivity displays it unchanged
 * with a " Points" suffix.
 */
package com.obneria.hca.MyPoints.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of user_points/get_total_points: the points balance.
 */
public class RewardsResp {

    @SerializedName("total_points")
    @Expose
    private String totalPoints;

    public String getTotalPoints() {
        return totalPoints;
    }

}
