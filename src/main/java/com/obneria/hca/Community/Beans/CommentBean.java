package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One comment, on a post or on a food log. Serializable because it travels as an Intent extra
 * and inside FoodLogDataObj.
 */
public class CommentBean implements Serializable {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * The comment text, for food-log comments as well.
     */
    @SerializedName("post_comment")
    @Expose
    private String postComment;
    /**
     * Epoch seconds as a string.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getPostComment() {
        return postComment;
    }

    public String getCreatedOn() {
        return createdOn;
    }
}
