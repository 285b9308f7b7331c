// Backend stand-in: notifications and notification settings.
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationApi {

    /** The settings keys, as the app sends and reads them. */
    static final String[] SETTINGS = {"Show_Notification", "Community", "Food_log_reminder", "Excercise",
            "Someone_Likes_My_Post", "Comment_On_My_Post", "Water_reminder", "Dietitian_Appointment",
            "Grocery_list_update", "Food_suggestion"};

    /** The setting that lets each kind of notification through (kinds not named here have none of their own). */
    static final Map<String, String> SETTING_OF_TYPE = new HashMap<>();

    static {
        for (String type : new String[]{"PO", "FL"}) {
            SETTING_OF_TYPE.put(type, "Community");
        }
        for (String type : new String[]{"BF", "LU", "ES", "DI", "MS"}) {
            SETTING_OF_TYPE.put(type, "Food_log_reminder");
        }
        for (String type : new String[]{"APA", "APRJ"}) {
            SETTING_OF_TYPE.put(type, "Dietitian_Appointment");
        }
        SETTING_OF_TYPE.put("LK", "Someone_Likes_My_Post");
        SETTING_OF_TYPE.put("CM", "Comment_On_My_Post");
        SETTING_OF_TYPE.put("WT", "Water_reminder");
    }

    /** Every notification: id, user_id, notification_type, notification_title, notification_message, notify_id, image_url, send_time. */
    public final List<JsonObject> notifications = new ArrayList<>();

    /** Each user's notification settings row, by user id. */
    public final Map<String, JsonObject> settings = new HashMap<>();

    private final Store store;

    NotificationApi(BackendServer server) {
        store = server.store;
        server.route("notifications/get_list", true, r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject notification : notifications) {
                if (notification.get("user_id").getAsString().equals(r.user.get("id").getAsString())) {
                    records.add(0, notification);
                }
            }
            JsonObject data = new JsonObject();
            data.add("records", BackendServer.GSON.toJsonTree(records));
            return data;
        });
        server.route("notifications/remove_notification", true, r -> {
            for (JsonObject notification : notifications) {
                if (notification.get("id").getAsString().equals(r.get("id"))
                        && notification.get("user_id").getAsString().equals(r.user.get("id").getAsString())) {
                    notifications.remove(notification);
                    return new BackendServer.Message("Notification removed successfully", new JsonObject());
                }
            }
            throw new BackendServer.ApiError("Notification not found");
        });
        server.route("notification_settings/get_list", true, r -> settings(r.user));
        server.route("notification_settings/update_setting", true, r -> {
            JsonObject row = settings(r.user);
            for (String key : SETTINGS) {
                String value = r.get(key);
                if (!value.equals("1") && !value.equals("0")) {
                    throw new BackendServer.ApiError("Invalid value for " + key);
                }
            }
            for (String key : SETTINGS) {
                row.addProperty(key, r.get(key));
            }
            row.addProperty("updated_on", Store.now());
            return new BackendServer.Message("Settings saved successfully", row);
        });
    }

    /**
     * A notification for the user, as the server makes one when something happens to them (a follow,
     * a like, a coach request, ...); type is the app's routing code (e.g. "WT", "PO", "TR") and notifyId
     * its payload. Returns the stored row, or null when the user has turned this kind (or all) off.
     */
    public JsonObject add(JsonObject user, String type, String title, String message, String notifyId) {
        synchronized (store) {
            JsonObject row = settings(user);
            String setting = SETTING_OF_TYPE.get(type.toUpperCase());
            if (row.get("Show_Notification").getAsString().equals("0")
                    || (setting != null && row.get(setting).getAsString().equals("0"))) {
                return null;
            }
            JsonObject notification = new JsonObject();
            notification.addProperty("id", store.nextId());
            notification.addProperty("user_id", user.get("id").getAsString());
            notification.addProperty("notification_type", type);
            notification.addProperty("notification_title", title);
            notification.addProperty("notification_message", message);
            notification.addProperty("notify_id", notifyId == null ? "" : notifyId);
            notification.addProperty("image_url", "");
            notification.addProperty("send_time", Store.now());
            notifications.add(notification);
            return notification;
        }
    }

    /** The user's settings row; a new user has every notification on. */
    private JsonObject settings(JsonObject user) {
        String userId = user.get("id").getAsString();
        JsonObject row = settings.get(userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", store.nextId());
            row.addProperty("user_id", userId);
            for (String key : SETTINGS) {
                row.addProperty(key, "1");
            }
            row.addProperty("updated_on", Store.now());
            settings.put(userId, row);
        }
        return row;
    }
}
