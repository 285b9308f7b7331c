/*
 * Gson builds this by mapping each snake_case key onto a String field. Even numeric values, such
 * as height, weight, BMI, BMR and the timestamps, arrive as text and need parsing before
 * arithmetic. No setters exist, so an instance is read-only after parsing, and any key the server
 * leaves out yields null from its getter.
 */
package com.obneria.hca.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's record as users/login, sign-up and profile updates return it, with the
 * session token. Times are epoch seconds.
 */
public class LoginData {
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
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    /**
     * Height, weight and target weight are plain strings with no unit field alongside them.
     */
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    /**
     * These are read through getUser_bmi and getUser_bmr, whose names keep the server's underscore
     * while the fields do not.
     */
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    /**
     * The field and its getter keep the spelling frequantly, while the JSON key is
     * frequently_exercise.
     */
    @SerializedName("frequently_exercise")
    @Expose
    private String frequantlyExercise;
    /**
     * food_mostly_eaten_at, spent_on_meal, diet_plan and cuisine_ids are the same keys
     * FoodPrefActivity sends when saving food preferences; there cuisine_ids is a comma-joined id
     * list such as "4,9".
     */
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    @SerializedName("cuisine_ids")
    @Expose
    private String cuisineIds;
    @SerializedName("spent_on_meal")
    @Expose
    private String spentOnMeal;
    @SerializedName("diet_plan")
    @Expose
    private String dietPlan;
    /**
     * These id fields are single strings, not lists, so any split into ids happens in the caller.
     */
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    /**
     * This is a String, not a boolean, so it must be compared as text.
     */
    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * The screens shown here send a token from AppPref.getSecureToken with every request.
     */
    @SerializedName("secure_token")
    @Expose
    private String secureToken;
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

    public String getCountryCode() {
        return countryCode;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public String getUser_bmi() {
        return userBmi;
    }

    public String getUser_bmr() {
        return userBmr;
    }

    public String getFrequantlyExercise() {
        return frequantlyExercise;
    }

    public String getFoodMostlyEatenAt() {
        return foodMostlyEatenAt;
    }

    public String getCuisineIds() {
        return cuisineIds;
    }

    public String getSpentOnMeal() {
        return spentOnMeal;
    }

    public String getDietPlan() {
        return dietPlan;
    }

    public String getMedicalConditionIds() {
        return medicalConditionIds;
    }

    public String getAllergicConditionIds() {
        return allergicConditionIds;
    }

    public String getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }
}
