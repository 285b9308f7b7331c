// Stand-in for chat21's presence handler: marks the signed-in user online/offline in the in-memory database.
package org.chat21.android.core.presence;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class MyPresenceHandler {

    private final DatabaseReference presenceNode;

    public MyPresenceHandler(String appId, String userId) {
        presenceNode = FirebaseDatabase.getInstance().getReference().child("apps/" + appId + "/presence/" + userId);
    }

    public void connect() {
        Map<String, Object> presence = new HashMap<>();
        presence.put("online", true);
        presenceNode.setValue(presence);
    }

    public void dispose() {
        Map<String, Object> presence = new HashMap<>();
        presence.put("online", false);
        presence.put("last_online", System.currentTimeMillis());
        presenceNode.setValue(presence);
    }
}
