package com.obneria.hca.chat.firebaseChat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.chat21.android.core.ChatManager;

/**
 * Copies the user's new name or photo into the user's chat contact
 * (apps/&lt;appId&gt;/contacts/&lt;uid&gt;), so chat partners see it. Nothing happens while no one is
 * signed in to Firebase or the chat is not configured.
 */
public class UpdateProfileHandler {

    public static void updateProfileImage(String imageUrl) {
        setContactField("imageurl", imageUrl);
    }

    public static void updateProfileName(String name) {
        setContactField("firstname", name);
        setContactField("lastname", "");
    }

    private static void setContactField(String key, String value) {
        String uid = FirebaseAuth.getInstance().getUid();
        String appId = ChatManager.Configuration.appId;
        if (uid == null || appId == null)
            return;
        FirebaseDatabase.getInstance().getReference().child("/apps/" + appId + "/contacts/" + uid).child(key).setValue(value);
    }
}
