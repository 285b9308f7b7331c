/*
 * Holds one user record parsed by Gson, each field bound by @SerializedName to a snake_case JSON
 * key, with a plain getter and setter per field and no checks or conversions. Every field but
 * trainerCode is a String, so yes/no flags, dates, heights, weights and id lists all arrive as raw
 * text that callers must compare or parse themselves. A key missing from the JSON leaves its field
 * null, and a default Gson writing the object back out omits null fields.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Followers {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for text, a
     * Double for any number, a Boolean, a List, or a map for a nested object.
     */
    @SerializedName("trainer_code")
    @Expose
    private Object trainerCode;
    @SerializedName("email_verified_token")
    @Expose
    private String emailVerifiedToken;
    /**
     * Flag fields like this one are Strings, and Gson reads a JSON number or boolean into a String
     * field as its text, so 1 arrives as "1" and true as "true".
     */
    @SerializedName("is_email_verified")
    @Expose
    private String isEmailVerified;
    @SerializedName("is_experience_completed")
    @Expose
    private String isExperienceCompleted;
    @SerializedName("is_user")
    @Expose
    private String isUser;
    @SerializedName("is_trainer")
    @Expose
    private String isTrainer;
    @SerializedName("is_active_trainer")
    @Expose
    private String isActiveTrainer;
    /**
     * Name, gender, phone and email are copied verbatim from the response, with no trimming,
     * format check or validation.
     */
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * Kept as the response text; no date type or format is applied, so ordering or age arithmetic
     * needs the caller to parse it first.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    /**
     * Mapped like every other field, so a default Gson writes it back out under "password"
     * whenever it is non-null.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("terms_and_conditions")
    @Expose
    private String termsAndConditions;
    /**
     * Height and weight are text, so arithmetic first needs a numeric parse, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    /**
     * Exercise frequency, food location, meal spend and diet plan are free text here, with no enum
     * or range check.
     */
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    /**
     * Holds the whole cuisine_ids value as one string; splitting it into separate ids is left to
     * the caller.
     */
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
     * Kept as text; no TimeZone object is built, so an unknown zone id is not detected here.
     */
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    /**
     * Like cuisineIds, the medical and allergic condition id lists each stay a single string.
     */
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    @SerializedName("is_verified")
    @Expose
    private String isVerified;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;
    /**
     * The created, updated and deleted times are raw text, and each stays null when its key is
     * absent or JSON null.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("deleted_on")
    @Expose
    private String deletedOn;
    /**
     * profileImage and socialProfileImage are separate keys; nothing here picks one over the other
     * or falls back between them.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("user_location")
    @Expose
    private String userLocation;
    /**
     * Change times for weight and height are independent of userWeight and userHeight; setting one
     * never updates the other.
     */
    @SerializedName("weight_changed_on")
    @Expose
    private String weightChangedOn;
    @SerializedName("height_changed_on")
    @Expose
    private String heightChangedOn;
    /**
     * Social account ids are plain strings, null whenever the response lacks the key.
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
    @SerializedName("social_profile_image")
    @Expose
    private String socialProfileImage;
    /**
     * Trainer fields sit on the same record as user fields; the isUser and isTrainer strings are
     * not checked against each other.
     */
    @SerializedName("trainer_created_date")
    @Expose
    private String trainerCreatedDate;
    @SerializedName("is_trainer_email_verified")
    @Expose
    private String isTrainerEmailVerified;
    @SerializedName("is_visible")
    @Expose
    private String isVisible;

    /**
     * Getters return the stored reference directly, with no defaulting, so any of them may return
     * null.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters store the given value without checks, including null, which a default Gson then
     * leaves out of its output.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Callers must check the runtime type before casting, since the value may be a String, Double,
     * Boolean, List, map or null.
     */
    public Object getTrainerCode() {
        return trainerCode;
    }

    /**
     * Accepts any object; Gson serializes it by its runtime type when writing the record.
     */
    public void setTrainerCode(Object trainerCode) {
        this.trainerCode = trainerCode;
    }

    public String getEmailVerifiedToken() {
        return emailVerifiedToken;
    }

    public void setEmailVerifiedToken(String emailVerifiedToken) {
        this.emailVerifiedToken = emailVerifiedToken;
    }

    /**
     * Returns the raw string, so a test needs equals on a known text rather than a boolean check;
     * null when the key was missing.
     */
    public String getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(String isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public String getIsExperienceCompleted() {
        return isExperienceCompleted;
    }

    public void setIsExperienceCompleted(String isExperienceCompleted) {
        this.isExperienceCompleted = isExperienceCompleted;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getIsTrainer() {
        return isTrainer;
    }

    public void setIsTrainer(String isTrainer) {
        this.isTrainer = isTrainer;
    }

    public String getIsActiveTrainer() {
        return isActiveTrainer;
    }

    public void setIsActiveTrainer(String isActiveTrainer) {
        this.isActiveTrainer = isActiveTrainer;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    /**
     * Like the other is_ getters, it returns text, never a boolean, and may be null.
     */
    public String getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public void setIsProfileCompleted(String isProfileCompleted) {
        this.isProfileCompleted = isProfileCompleted;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getFrequentlyExercise() {
        return frequentlyExercise;
    }

    public void setFrequentlyExercise(String frequentlyExercise) {
        this.frequentlyExercise = frequentlyExercise;
    }

    public String getFoodMostlyEatenAt() {
        return foodMostlyEatenAt;
    }

    public void setFoodMostlyEatenAt(String foodMostlyEatenAt) {
        this.foodMostlyEatenAt = foodMostlyEatenAt;
    }

    public String getCuisineIds() {
        return cuisineIds;
    }

    public void setCuisineIds(String cuisineIds) {
        this.cuisineIds = cuisineIds;
    }

    public String getSpentOnMeal() {
        return spentOnMeal;
    }

    public void setSpentOnMeal(String spentOnMeal) {
        this.spentOnMeal = spentOnMeal;
    }

    public String getDietPlan() {
        return dietPlan;
    }

    public void setDietPlan(String dietPlan) {
        this.dietPlan = dietPlan;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getMedicalConditionIds() {
        return medicalConditionIds;
    }

    public void setMedicalConditionIds(String medicalConditionIds) {
        this.medicalConditionIds = medicalConditionIds;
    }

    public String getAllergicConditionIds() {
        return allergicConditionIds;
    }

    public void setAllergicConditionIds(String allergicConditionIds) {
        this.allergicConditionIds = allergicConditionIds;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    /**
     * isDeleted and deletedOn are read independently; nothing ties a deleted flag to a deletion
     * time.
     */
    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getDeletedOn() {
        return deletedOn;
    }

    public void setDeletedOn(String deletedOn) {
        this.deletedOn = deletedOn;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getWeightChangedOn() {
        return weightChangedOn;
    }

    public void setWeightChangedOn(String weightChangedOn) {
        this.weightChangedOn = weightChangedOn;
    }

    public String getHeightChangedOn() {
        return heightChangedOn;
    }

    public void setHeightChangedOn(String heightChangedOn) {
        this.heightChangedOn = heightChangedOn;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getGoogleAccountId() {
        return googleAccountId;
    }

    public void setGoogleAccountId(String googleAccountId) {
        this.googleAccountId = googleAccountId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public String getSocialProfileImage() {
        return socialProfileImage;
    }

    public void setSocialProfileImage(String socialProfileImage) {
        this.socialProfileImage = socialProfileImage;
    }

    public String getTrainerCreatedDate() {
        return trainerCreatedDate;
    }

    public void setTrainerCreatedDate(String trainerCreatedDate) {
        this.trainerCreatedDate = trainerCreatedDate;
    }

    public String getIsTrainerEmailVerified() {
        return isTrainerEmailVerified;
    }

    public void setIsTrainerEmailVerified(String isTrainerEmailVerified) {
        this.isTrainerEmailVerified = isTrainerEmailVerified;
    }

    /**
     * The class defines no equals, hashCode or toString, so two instances compare by identity even
     * when every field matches.
     */
    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

}
