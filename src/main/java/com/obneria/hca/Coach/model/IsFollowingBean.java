/*
 * Gson target for a single is_following value, kept as a String and left null when the key is
 * missing.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsFollowingBean {

    @SerializedName("is_following")
    @Expose
    private String isFollowing;

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }




}
