// Stand-in for chat21's ConversationsHandler: counts the signed-in user's unread conversations and knows which one is open.
package org.chat21.android.core.conversations;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.chat21.android.core.conversations.listeners.UnreadConversationsListener;

import java.util.ArrayList;
import java.util.List;

public class ConversationsHandler {

    private final DatabaseReference conversationsNode;
    private final List<UnreadConversationsListener> unreadListeners = new ArrayList<>();
    private ValueEventListener nodeListener;
    private String currentOpenConversationId;

    public ConversationsHandler(String appId, String userId) {
        conversationsNode = FirebaseDatabase.getInstance().getReference()
                .child("apps/" + appId + "/users/" + userId + "/conversations");
    }

    public void addUnreadConversationsListener(UnreadConversationsListener listener) {
        unreadListeners.add(listener);
    }

    /**
     * Listens to the conversations node; every change reports the number of conversations marked is_new.
     */
    public void connect() {
        if (nodeListener != null) {
            return;
        }
        nodeListener = conversationsNode.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                int unread = 0;
                for (DataSnapshot conversation : snapshot.getChildren()) {
                    if (Boolean.TRUE.equals(conversation.child("is_new").getValue())) {
                        unread++;
                    }
                }
                for (UnreadConversationsListener listener : new ArrayList<>(unreadListeners)) {
                    listener.onUnreadConversationCounted(unread, null);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void disconnect() {
        if (nodeListener != null) {
            conversationsNode.removeEventListener(nodeListener);
            nodeListener = null;
        }
    }

    public String getCurrentOpenConversationId() {
        return currentOpenConversationId;
    }

    public void setCurrentOpenConversationId(String conversationId) {
        currentOpenConversationId = conversationId;
    }
}
