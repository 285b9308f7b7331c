/*
 * Gson bean for a user record from social sign-up, also passed between screens by Java
 * serialization. Every field is a String mapped from a snake_case key, so the whole object
 * serializes with no extra work. Read-only getters expose the fields.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user record answered by users/social_sign_up. Serializable because it is handed to the
 * sign-up screen as an extra.
 */
public class SocialLoginBean implements Serializable {

    /**
     * With no setters, values come only from Gson parsing or from deserialization.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Each provider id is separate text; an absent key gives null.
     */
    @SerializedName("facebook_id")
    @Expose
    private String facebookId;
    @SerializedName("google_account_id")
    @Expose
    private String googleAccountId;
    @SerializedName("instagram_id")
    @Expose
    private String instagramId;
    /**
     * Held as plain text in a Serializable object, so it travels with any extra that holds this
     * bean.
     */
    @SerializedName("secure_token")
    @Expose
    private String secureToken;
    /**
     * Text, not a boolean, so callers must compare its string value.
     */
    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;
    /**
     * Id lists arrive as single strings; splitting them is left to the caller.
     */
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("diet_plan")
    @Expose
    private String dietPlan;
    @SerializedName("spent_on_meal")
    @Expose
    private String spentOnMeal;
    @SerializedName("cuisine_ids")
    @Expose
    private String cuisineIds;
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    /**
     * Weights and height are text; parse them before any arithmetic.
     */
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    /**
     * Timestamps are kept as sent; nothing here parses them.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getGoogleAccountId() {
        return googleAccountId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public String getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public String getAllergicConditionIds() {
        return allergicConditionIds;
    }

    public String getMedicalConditionIds() {
        return medicalConditionIds;
    }

    public String getDietPlan() {
        return dietPlan;
    }

    public String getSpentOnMeal() {
        return spentOnMeal;
    }

    public String getCuisineIds() {
        return cuisineIds;
    }

    public String getFoodMostlyEatenAt() {
        return foodMostlyEatenAt;
    }

    public String getFrequentlyExercise() {
        return frequentlyExercise;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

}
