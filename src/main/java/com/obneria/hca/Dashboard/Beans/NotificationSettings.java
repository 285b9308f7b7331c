/*
 * Mirrors one user's notification preferences as sent by the server: a record id and user id, a
 * master show-notification setting, one setting per notification type, and an update time. Every
 * value is a String, so callers compare or parse the text themselves. Gson matches each field by
 * the exact key in its @SerializedName, and these keys mix capitalized and lowercase forms. Keep
 * each key as it stands when editing, or that setting will no longer be read.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettings {

    /**
     * Both ids are strings, so comparing them with numeric ids needs a conversion in the caller.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * This key starts with a capital letter, unlike "id" and "user_id". Matching is
     * case-sensitive, so a lowercase key would leave the field null.
     */
    @SerializedName("Show_Notification")
    @Expose
    private String showNotification;
    @SerializedName("Community")
    @Expose
    private String community;
    @SerializedName("Food_log_reminder")
    @Expose
    private String foodLogReminder;
    /**
     * The JSON key is "Excercise", and the field and its accessors keep that spelling. Changing
     * the annotation would stop this setting from being parsed.
     */
    @SerializedName("Excercise")
    @Expose
    private String excercise;
    @SerializedName("Someone_Likes_My_Post")
    @Expose
    private String someoneLikesMyPost;
    @SerializedName("Comment_On_My_Post")
    @Expose
    private String commentOnMyPost;
    @SerializedName("Water_reminder")
    @Expose
    private String waterReminder;
    @SerializedName("Dietitian_Appointment")
    @Expose
    private String dietitianAppointment;
    @SerializedName("Grocery_list_update")
    @Expose
    private String groceryListUpdate;
    @SerializedName("Food_suggestion")
    @Expose
    private String foodSuggestion;
    /**
     * Stored as the received text; nothing here parses it into a date.
     */
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowNotification() {
        return showNotification;
    }

    public void setShowNotification(String showNotification) {
        this.showNotification = showNotification;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getFoodLogReminder() {
        return foodLogReminder;
    }

    public void setFoodLogReminder(String foodLogReminder) {
        this.foodLogReminder = foodLogReminder;
    }

    public String getExcercise() {
        return excercise;
    }

    public void setExcercise(String excercise) {
        this.excercise = excercise;
    }

    public String getSomeoneLikesMyPost() {
        return someoneLikesMyPost;
    }

    public void setSomeoneLikesMyPost(String someoneLikesMyPost) {
        this.someoneLikesMyPost = someoneLikesMyPost;
    }

    public String getCommentOnMyPost() {
        return commentOnMyPost;
    }

    public void setCommentOnMyPost(String commentOnMyPost) {
        this.commentOnMyPost = commentOnMyPost;
    }

    public String getWaterReminder() {
        return waterReminder;
    }

    public void setWaterReminder(String waterReminder) {
        this.waterReminder = waterReminder;
    }

    public String getDietitianAppointment() {
        return dietitianAppointment;
    }

    public void setDietitianAppointment(String dietitianAppointment) {
        this.dietitianAppointment = dietitianAppointment;
    }

    public String getGroceryListUpdate() {
        return groceryListUpdate;
    }

    public void setGroceryListUpdate(String groceryListUpdate) {
        this.groceryListUpdate = groceryListUpdate;
    }

    public String getFoodSuggestion() {
        return foodSuggestion;
    }

    public void setFoodSuggestion(String foodSuggestion) {
        this.foodSuggestion = foodSuggestion;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

}
