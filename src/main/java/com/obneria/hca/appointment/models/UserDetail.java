/*
 * Gson fills the three fields from the id, full_name and profile_image_url keys, and a key missing
 * from the JSON leaves its field null. Unlike TrainerDetail there is no user_profile_image field,
 * so a picture sent only under that key is dropped when this class is parsed.
 */
package com.obneria.hca.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The client side of a video call (ChannelResponse "user"). Serializable because ChannelResponse
 * travels as an Intent extra.
 */
public class UserDetail implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
