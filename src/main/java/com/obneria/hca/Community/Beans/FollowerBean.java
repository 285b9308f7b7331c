package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user the signed-in user follows. Serializable because it is the "data" extra of
 * UsersCommunity.
 */
public class FollowerBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * Badge image URL, empty when the user has none.
     */
    @SerializedName("ribbon")
    @Expose
    private String ribbon;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRibbon() {
        return ribbon;
    }
}
