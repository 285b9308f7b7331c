// Stand-in for chat21's ChatUI: opens the chat screens of this stand-in.
package org.chat21.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.chat21.android.core.users.models.ChatUser;
import org.chat21.android.ui.conversations.activities.ConversationListActivity;
import org.chat21.android.ui.messages.activities.MessageListActivity;

public class ChatUI {

    private static ChatUI instance;

    private Context context;

    public static synchronized ChatUI getInstance() {
        if (instance == null) {
            instance = new ChatUI();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Group chats have no screens in this stand-in; conversations opened from group notifications show as direct ones.
     */
    public void enableGroups(boolean enabled) {
    }

    public void openConversationMessagesActivity(String recipientId, String recipientFullName) {
        if (context == null) {
            Log.w("ChatUI", "chat not started");
            return;
        }
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(MessageListActivity.BUNDLE_RECIPIENT, new ChatUser(recipientId, recipientFullName));
        intent.putExtra(MessageListActivity.BUNDLE_CHANNEL_TYPE, "direct");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openConversationsListActivity() {
        if (context == null) {
            Log.w("ChatUI", "chat not started");
            return;
        }
        Intent intent = new Intent(context, ConversationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
