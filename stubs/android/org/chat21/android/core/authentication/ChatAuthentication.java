// Stand-in for chat21's ChatAuthentication: chat sign-out stops the running chat.
package org.chat21.android.core.authentication;

import org.chat21.android.core.ChatManager;

/**
 * signOut never calls onChatLogoutError; success is reported synchronously.
 */
public class ChatAuthentication {

    public interface OnChatLogoutCallback {
        void onChatLogoutSuccess();

        void onChatLogoutError(Exception e);
    }

    private static ChatAuthentication instance;

    public static synchronized ChatAuthentication getInstance() {
        if (instance == null) {
            instance = new ChatAuthentication();
        }
        return instance;
    }

    public void signOut(OnChatLogoutCallback callback) {
        ChatManager.stop();
        callback.onChatLogoutSuccess();
    }
}
