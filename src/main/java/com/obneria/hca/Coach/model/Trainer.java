/*
 * Gson model of one coach in the trainer list. It holds identity, profile picture, experience,
 * specialization, certification flag, rating, review count, fees, address, country flag, ribbon
 * and a second auth id. Every field is a String, so values are taken exactly as the JSON sends
 * them and any numeric meaning is left to callers. The class has only getters and setters, with no
 * parsing or checks.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One coach row of trainers/trainer_list. Flags and numbers are kept as text, as sent.
 */
public class Trainer {

    /**
     * Text id, kept and compared as a string.
     */
    @SerializedName("trainer_id")
    @Expose
    private String trainerId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * Image URL, stored as given.
     */
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * Free text; the model fixes no unit.
     */
    @SerializedName("experience")
    @Expose
    private String experience;
    /**
     * A single string rather than a list; how several specializations are joined is decided by the
     * server.
     */
    @SerializedName("specialization")
    @Expose
    private String specialization;
    /**
     * "0" means not certified.
     */
    @SerializedName("is_certified")
    @Expose
    private String isCertified;
    /**
     * Parsed as a float when not empty.
     */
    @SerializedName("ratings")
    @Expose
    private String ratings;
    /**
     * Review count as text, not parsed here.
     */
    @SerializedName("reviews")
    @Expose
    private String reviews;
    /**
     * Text; no currency is stored with it.
     */
    @SerializedName("fees")
    @Expose
    private String fees;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Country flag image URL.
     */
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Kept as text; the ribbon's description is fetched separately by a trainer_id request.
     */
    @SerializedName("ribbon")
    @Expose
    private String ribbon;
    /**
     * A second identifier of the coach, stored as sent.
     */
    @SerializedName("firebase_auth_id")
    @Expose
    private String firebaseAuthId;

    public String getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(String trainerId) {
        this.trainerId = trainerId;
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

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    /**
     * Returns the raw text, so callers compare it with "0" rather than test a boolean.
     */
    public String getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(String isCertified) {
        this.isCertified = isCertified;
    }

    /**
     * Raw text; the empty case has to be ruled out before parsing it.
     */
    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getReviews() {
        return reviews;
    }

    public void setReviews(String reviews) {
        this.reviews = reviews;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRibbon() {
        return ribbon;
    }

    public void setRibbon(String ribbon) {
        this.ribbon = ribbon;
    }

    public String getFirebaseAuthId() {
        return firebaseAuthId;
    }

    public void setFirebaseAuthId(String firebaseAuthId) {
        this.firebaseAuthId = firebaseAuthId;
    }
}
