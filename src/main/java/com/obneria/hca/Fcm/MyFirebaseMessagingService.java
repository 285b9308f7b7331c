/*
 * Handles Firebase Cloud Messaging events: incoming push messages and device token refreshes. A
 * message whose data map holds all seven chat keys becomes a direct or group chat notification,
 * unless the user is already viewing that conversation. The chat library's conversations handler
 * reports which conversation is open. Every other message goes to the app's general notification
 * builder. A refreshed token is stored in app preferences first and then posted to the server
 * along with the stored secure token.
 */
package com.obneria.hca.Fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.chat21.android.core.ChatManager;
import org.chat21.android.utils.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Only logs the event; the parent implementation does the actual work.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.e("Task", "Removed");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("Task", "Created");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("Push Received ", "" + remoteMessage.toString());
        Log.e("FCM DATA", "" + remoteMessage.getData().toString());
        // Chat messages carry these keys; anything else is shown as an app notification.
        if (remoteMessage.getData().containsKey("channel_type") &&
                remoteMessage.getData().containsKey("sender")
                && remoteMessage.getData().containsKey("sender_fullname") &&
                remoteMessage.getData().containsKey("text") &&
                remoteMessage.getData().containsKey("timestamp") &&
                remoteMessage.getData().containsKey("recipient_fullname") &&
                remoteMessage.getData().containsKey("recipient")
        ) {

            if (remoteMessage.getData().size() > 0) {
                Log.d("CHAT21_D_NOTIFICATION", "Message data payload: " + remoteMessage.getData());
                // These reads cannot return missing values here, because the enclosing check
                // already required every one of these keys.
                String sender = remoteMessage.getData().get("sender");
                String senderName = remoteMessage.getData().get("sender_fullname");
                String type = remoteMessage.getData().get("channel_type");
                String text = remoteMessage.getData().get("text");
                String timestamp = remoteMessage.getData().get("timestamp");
                String groupName = remoteMessage.getData().get("recipient_fullname");
                String groupId = remoteMessage.getData().get("recipient");
                // When no conversation is open this id is not valid, and every chat message then
                // raises a notification.
                String currentConversationId  = ChatManager.getInstance().getConversationsHandler().getCurrentOpenConversationId();
                // A direct notification is suppressed only when the open conversation id equals
                // the sender. For example, with conversation B open, a message from A notifies but
                // a message from B does not.
                if(type.equals("direct")){
                    if(StringUtils.isValid(currentConversationId) && !currentConversationId.equals(sender)){
                        Utils.sendDirectNotification(sender, senderName, text, type, this);
                    }
                    else if(!StringUtils.isValid(currentConversationId)) {
                        Utils.sendDirectNotification(sender, senderName, text, type, this);
                    }
                }
                else if(type.equals("group")){
                    if(StringUtils.isValid(currentConversationId) && !currentConversationId.equals(groupId)){
                        Utils.sendGroupNotification( groupId, groupName, senderName, text, type, this);
                    }
                    else if(!StringUtils.isValid(currentConversationId)){
                        Utils.sendGroupNotification( groupId, groupName, senderName, text, type, this);
                    }
                }
                else{
                    if(StringUtils.isValid(currentConversationId) && !currentConversationId.equals(sender)){
                        Utils.sendDirectNotification(sender, senderName, text, type, this);
                    }
                    else if(!StringUtils.isValid(currentConversationId)) {
                        Utils.sendDirectNotification(sender, senderName, text, type, this);
                    }
                }
            }
            // The notification block is logged for debugging only; nothing is displayed from it.
            if (remoteMessage.getNotification() != null) {
                Log.d("CHAT21_D_NOTIFICATION", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            }
        }
        else {
            // Messages missing any of the seven keys, including partial chat payloads, are shown
            // through the generic builder, which receives the whole message.
            Utils.sendNotification(getApplicationContext(), remoteMessage);

        }
    }
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("FirebaseToken", "Refreshed token:" + token );
        // The token is saved locally before the upload. The local copy therefore exists even if
        // the server call below fails.
        AppPref.saveDeviceToken(MyFirebaseMessagingService.this, token);
        submitDeviceToken(token);
    }

    /**
     * Sends the token under the key fcm_id, authorised by the secure token already stored in
     * preferences. The request is asynchronous, so onNewToken returns before it completes.
     */
    private void submitDeviceToken(String token){
        Map<String, String> param = new HashMap<>();
        param.put("fcm_id", token);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.submitFcmToken(AppPref.getSecureToken(getApplicationContext()), param);
        // Both callbacks are empty. Success and failure are not acted on, and no retry is made.
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {

            }
        });
    }
}
