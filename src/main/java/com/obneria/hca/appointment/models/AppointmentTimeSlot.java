/*
 * Gson model for one appointment inside a time-slot group: trainer and user details, plan, status
 * flags, chat id and address. Every field is a String, including the numeric-looking status and
 * flags, which AppointmentsAdapter compares with string literals such as "2" and "1". Fields
 * absent from the JSON stay null.
 */
package com.obneria.hca.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentTimeSlot {
    /**
     * Shown as the row title and passed to ChatUI along with the chat id.
     */
    @SerializedName("trainer_full_name")
    @Expose
    private String trainerFullName;
    /**
     * Passed with the appointment id to the call and reschedule callbacks.
     */
    @SerializedName("trainer_id")
    @Expose
    private String trainerId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * An empty string makes the row show the default user icon instead of loading an image.
     */
    @SerializedName("trainer_profile_image")
    @Expose
    private String trainerProfileImage;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("plan_type_name")
    @Expose
    private String planTypeName;
    @SerializedName("plan_type_icon")
    @Expose
    private String planTypeIcon;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    /**
     * "2" shows the rejected layout with its reason, and "0" or "5" hide every action button. Any
     * other value leaves the actions in place, and an empty value skips all status handling,
     * including the cancel flag.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Shown in the status view for statuses "2", "0" and "5". For other statuses it replaces the
     * layout default only when isCancel is non-empty and not "1".
     */
    @SerializedName("status_label")
    @Expose
    private String statusLabel;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    /**
     * Passed to all three listener callbacks, so the handler knows which appointment was acted on.
     */
    @SerializedName("appointment_id")
    @Expose
    private String appointmentId;
    @SerializedName("tac_id")
    @Expose
    private String tacId;
    @SerializedName("utc_time")
    @Expose
    private String utcTime;
    @SerializedName("user_profile_image")
    @Expose
    private String userProfileImage;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * "1" marks the appointment cancelled: the adapter hides every action and the trainer details
     * and shows the cancel texts, whatever the status says, as long as the status is non-empty.
     */
    @SerializedName("is_cancel")
    @Expose
    private String isCancel;
    @SerializedName("is_reschedule")
    @Expose
    private String isReschedule;
    @SerializedName("specialization")
    @Expose
    private String specialization;
    @SerializedName("experience")
    @Expose
    private String experience;
    /**
     * Image URL loaded into the row's ribbon; an empty value clears it.
     */
    @SerializedName("ribbon")
    @Expose
    private String ribbon;
    /**
     * "2" hides the call button.
     */
    @SerializedName("plan_type_id")
    @Expose
    private String planTypeId;

    /**
     * When empty, the chat button shows a not-available toast instead of opening a conversation.
     */
    @SerializedName("firebase_auth_id")
    @Expose
    private String firebaseAuthId;

    /**
     * Shown after "Reason: " in place of the speciality when the status is "2".
     */
    @SerializedName("reject_reason")
    @Expose
    private String rejectedReason;

    /**
     * Hidden when empty; tapping it passes the text to Utils.openGoogleMapWithAddress.
     */
    @SerializedName("address")
    @Expose
    private String address;

    public String getFirebaseAuthId() {
        return firebaseAuthId;
    }

    public void setFirebaseAuthId(String firebaseAuthId) {
        this.firebaseAuthId = firebaseAuthId;
    }

    public String getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(String planTypeId) {
        this.planTypeId = planTypeId;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getRibbon() {
        return ribbon;
    }

    public void setRibbon(String ribbon) {
        this.ribbon = ribbon;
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

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getIsReschedule() {
        return isReschedule;
    }

    public void setIsReschedule(String isReschedule) {
        this.isReschedule = isReschedule;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserBmi() {
        return userBmi;
    }

    public void setUserBmi(String userBmi) {
        this.userBmi = userBmi;
    }

    public String getUserBmr() {
        return userBmr;
    }

    public void setUserBmr(String userBmr) {
        this.userBmr = userBmr;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        this.userProfileImage = userProfileImage;
    }

    public String getTrainerFullName() {
        return trainerFullName;
    }

    public void setTrainerFullName(String trainerFullName) {
        this.trainerFullName = trainerFullName;
    }

    public String getTrainerProfileImage() {
        return trainerProfileImage;
    }

    public void setTrainerProfileImage(String trainerProfileImage) {
        this.trainerProfileImage = trainerProfileImage;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(String trainerId) {
        this.trainerId = trainerId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getTacId() {
        return tacId;
    }

    public void setTacId(String tacId) {
        this.tacId = tacId;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public void setPlanTypeName(String planTypeName) {
        this.planTypeName = planTypeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanTypeIcon() {
        return planTypeIcon;
    }

    public void setPlanTypeIcon(String planTypeIcon) {
        this.planTypeIcon = planTypeIcon;
    }
}
