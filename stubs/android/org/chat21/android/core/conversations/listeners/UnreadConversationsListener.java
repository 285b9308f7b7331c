// Stand-in for chat21's UnreadConversationsListener.
package org.chat21.android.core.conversations.listeners;

import org.chat21.android.core.exception.ChatRuntimeException;

public interface UnreadConversationsListener {

    void onUnreadConversationCounted(int totalUnreadMessages, ChatRuntimeException e);
}
