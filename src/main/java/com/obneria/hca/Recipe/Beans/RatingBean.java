/*
 * Gson model of one review. Each field is filled from the JSON key named in its annotation. Every
 * value is kept as a String, including the rating and the verified flag, so a caller that compares
 * or counts them must parse them first. Only getters are exposed, so Gson alone sets the values.
 */
package com.obneria.hca.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review of a recipe or a coach.
 */
public class RatingBean {

    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("is_verified")
    @Expose
    private String isVerified;

    public String getFullName() {
        return fullName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getIsVerified() {
        return isVerified;
    }

}
