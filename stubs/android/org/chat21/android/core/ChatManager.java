// Stand-in for chat21's ChatManager: the signed-in chat user with its conversations and presence, kept in the in-memory Firebase database.
package org.chat21.android.core;

import android.content.Context;

import org.chat21.android.core.conversations.ConversationsHandler;
import org.chat21.android.core.presence.MyPresenceHandler;
import org.chat21.android.core.users.models.IChatUser;
import org.chat21.android.ui.ChatUI;

/**
 * Keeps one static instance whose handlers are built from Configuration.appId, so
 * Configuration.Builder.build must run before start. start keeps the current instance when the
 * user id matches; for another user it stops the old one and builds new handlers. getInstance
 * returns null before any start and after stop.
 */
public class ChatManager {

    private static ChatManager instance;

    private final IChatUser loggedUser;
    private final ConversationsHandler conversationsHandler;
    private final MyPresenceHandler myPresenceHandler;

    private ChatManager(IChatUser loggedUser) {
        this.loggedUser = loggedUser;
        this.conversationsHandler = new ConversationsHandler(Configuration.appId, loggedUser.getId());
        this.myPresenceHandler = new MyPresenceHandler(Configuration.appId, loggedUser.getId());
    }

    public static ChatManager getInstance() {
        return instance;
    }

    /**
     * Starting again for the same user keeps the running handlers (and their listeners).
     */
    public static void start(Context context, Configuration configuration, IChatUser loggedUser, boolean isInit) {
        ChatUI.getInstance().setContext(context);
        if (instance != null && instance.loggedUser.getId().equals(loggedUser.getId())) {
            return;
        }
        stop();
        instance = new ChatManager(loggedUser);
    }

    public static void stop() {
        if (instance != null) {
            instance.conversationsHandler.disconnect();
            instance = null;
        }
    }

    public IChatUser getLoggedUser() {
        return loggedUser;
    }

    public ConversationsHandler getConversationsHandler() {
        return conversationsHandler;
    }

    public MyPresenceHandler getMyPresenceHandler() {
        return myPresenceHandler;
    }

    public static class Configuration {

        /**
         * Node under /apps/&lt;appId&gt; holding, per user, the users they may chat with.
         */
        public static final String FRIENDS_NODE = "/friends";

        public static String appId;
        public static String firebaseUrl;
        public static String storageBucket;

        private Configuration() {
        }

        public static class Builder {

            private final String appId;
            private String firebaseUrl;
            private String storageBucket;

            public Builder(String appId) {
                this.appId = appId;
            }

            public Builder firebaseUrl(String firebaseUrl) {
                this.firebaseUrl = firebaseUrl;
                return this;
            }

            public Builder storageBucket(String storageBucket) {
                this.storageBucket = storageBucket;
                return this;
            }

            public Configuration build() {
                Configuration.appId = appId;
                Configuration.firebaseUrl = firebaseUrl;
                Configuration.storageBucket = storageBucket;
                return new Configuration();
            }
        }
    }
}
