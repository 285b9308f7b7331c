/*
 * Gson bean for one notification: @SerializedName maps each JSON key to a String field, read
 * through getters.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification row. notify_id carries the payload of the notification type, for some
 * types several ids joined by commas; send_time is epoch seconds.
 */
public class NotificationBean {

    /**
     * Every field is a String, so numeric values such as id must be parsed by the caller; a
     * missing key leaves its field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("notification_title")
    @Expose
    private String notificationTitle;
    @SerializedName("notification_message")
    @Expose
    private String notificationMessage;
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("notify_id")
    @Expose
    private String notifyId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("send_time")
    @Expose
    private String sendTime;

    public String getId() {
        return id;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    /**
     * The only setter, letting callers change the type after parsing.
     */
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Returns notify_id; split on commas for the types that pack several ids.
     */
    public String getNotify_id() {
        return notifyId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSendTime() {
        return sendTime;
    }

}
