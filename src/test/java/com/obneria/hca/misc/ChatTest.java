/*
 * Exercises chat under Robolectric through the chat SDK's sign-in and message screens, checking
 * results on screen and in the Firebase realtime database. Before each test, ChatManager is
 * stopped and FirebaseAuth is signed out. Because the looper is paused, every callback and read is
 * awaited with TestBackend.idleUntil. The three tests cover the dashboard's unread badge,
 * conversation list and presence flag; the checks that both sides have a chat account; and opening
 * a conversation from a chat push that arrives through Splash.
 */
package com.obneria.hca.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Adapters.CommunityAdapter;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.Activities.SplashActivity;
import com.obneria.hca.TestBackend;
import com.obneria.hca.UserPresenceService;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ConfirmationDialog;

import org.chat21.android.core.ChatManager;
import org.chat21.android.core.authentication.ChatSignInAndSignupHandler;
import org.chat21.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.chat21.android.core.users.models.ChatUser;
import org.chat21.android.ui.conversations.activities.ConversationListActivity;
import org.chat21.android.ui.messages.activities.MessageListActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Before
    public void signedOutOfChat() {
        // Stops the chat SDK and signs out of Firebase so each test starts with no chat or
        // Firebase user. Tests that need one sign in through chatSignIn.
        ChatManager.stop();
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs in to chat as the login screen does (email as password) and returns the chat user id. */
    private static String chatSignIn(String email) {
        // The one-element array lets the anonymous listener hand back the id. onFailure leaves it
        // null, so a failed sign-in never satisfies the wait below.
        String[] uid = new String[1];
        ChatSignInAndSignupHandler chat = ChatSignInAndSignupHandler.getInstance();
        chat.setChat21LoginSingupListener(new Chat21LoginSingupListener() {
            @Override
            public void onSuccess(String id) {
                uid[0] = id;
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSocialSignupLoginSuccess(String id, String email, String name, String socialId, String photo, String type) {
            }
        });
        // The same email string is passed as both credentials, and the project id comes from the
        // app's resources.
        chat.loginChat21Sdk(email, email, RuntimeEnvironment.getApplication().getString(R.string.project_id));
        TestBackend.idleUntil(() -> uid[0] != null);
        return uid[0];
    }

    /**
     * Checks that the captured intent targets the expected class, so a wrong navigation fails here
     * with both class names. The activity is then built from that intent and taken through
     * setup().
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads a database path once and waits for the snapshot. A cancelled read leaves the slot
     * null, so it never satisfies the wait.
     */
    private static DataSnapshot read(String path) {
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestBackend.idleUntil(() -> value[0] != null);
        return value[0];
    }

    private static void send(MessageListActivity conversation, String text) {
        // The input bar is found by position rather than by id: it is the last child of the
        // content root, with the text field as its first child and the send button as its second.
        ViewGroup root = (ViewGroup) ((ViewGroup) conversation.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout bar = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(1).performClick();
        // An always-true condition is used wherever the test only needs queued work to run, not a
        // specific result to appear.
        TestBackend.idleUntil(() -> true);
    }

    /**
     * a coach writes; the dashboard badge counts the unread conversation, the chat icon opens the
     * conversation list, the conversation shows the message and the reply reaches the coach.
     */
    @Test
    public void chatFromDashboardIcon() {
        // Both chat accounts are created first, and the second sign-in leaves the coach signed in.
        // The configuration built next and the message screen opened to me therefore send as the
        // coach.
        String me = chatSignIn("chatter@example.test");
        String coach = chatSignIn("coach.chat@example.test");
        new ChatManager.Configuration.Builder(RuntimeEnvironment.getApplication().getString(R.string.project_id)).build();
        ActivityController<MessageListActivity> coachSide = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra(MessageListActivity.BUNDLE_RECIPIENT, new ChatUser(me, "Test User"))).setup();
        send(coachSide.get(), "Ready for your session?");
        // The coach's screen is torn down before the test switches back to the first user.
        coachSide.pause().stop().destroy();

        // Signing in again as the first user must return the same chat id, which shows the earlier
        // account is reused.
        assertEquals(me, chatSignIn("chatter@example.test"));
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "chatter@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView badge = dashboard.findViewById(R.id.message_count_tv);
        // The badge fills in asynchronously from the coach's unread conversation, so the test
        // waits for the text 1 before checking that the badge is visible.
        TestBackend.idleUntil(() -> "1".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // Opening the dashboard starts UserPresenceService. Its intent is kept so the service can
        // be built later, and meanwhile the user's online flag must read true.
        Intent presence = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UserPresenceService.class.getName(), presence.getComponent().getClassName());
        assertEquals(Boolean.TRUE, read("apps/hca-placeholder/presence/" + me + "/online").getValue());

        // The chat icon starts the conversation list asynchronously, and open() rebuilds it from
        // the captured intent. Its single row combines the sender's email, the last text and a new
        // marker.
        dashboard.findViewById(R.id.ivChat).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConversationListActivity list = open(ConversationListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestBackend.idleUntil(() -> true);
        ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("coach.chat@example.test: Ready for your session? (new)", rows.getAdapter().getItem(0));
        shadowOf(rows).performItemClick(0);

        MessageListActivity conversation = open(MessageListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestBackend.idleUntil(() -> true);
        // Replying clears the dashboard badge and writes the reply into the coach's conversation
        // entry for this user, flagged as new for the coach.
        send(conversation, "Yes, see you at five");
        assertEquals(View.GONE, badge.getVisibility());
        DataSnapshot coachInbox = read("apps/hca-placeholder/users/" + coach + "/conversations/" + me);
        assertEquals("Yes, see you at five", coachInbox.child("last_message_text").getValue());
        assertEquals(Boolean.TRUE, coachInbox.child("is_new").getValue());

        // removing the app's task takes the user offline
        Robolectric.buildService(UserPresenceService.class, presence).create().get().onTaskRemoved(null);
        assertEquals(Boolean.FALSE, read("apps/hca-placeholder/presence/" + me + "/online").getValue());
    }

    /**
     * Without a Firebase user the dashboard offers a re-login that logs out; a feed author without a chat id
     * gets the "not available" toast, one with an id opens the conversation.
     */
    @Test
    public void chatNeedsChatAccountOnBothSides() {
        // signedOutOfChat left no Firebase user, so the dashboard shows a ConfirmationDialog.
        // Confirming it finishes the dashboard, starts LoginActivity and empties the stored secure
        // token.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "nochat@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Dialog relogin = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmationDialog).findFirst().get();
        assertEquals(dashboard.getString(R.string.logout_to_access_chat_feature),
                ((TextView) relogin.findViewById(R.id.tvMessage)).getText().toString());
        relogin.findViewById(R.id.tvYes).performClick();
        TestBackend.idleUntil(() -> dashboard.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppPref.getSecureToken(dashboard));

        // Second half: this user has a chat account, so the test waits until ChatManager exists
        // and checks it is logged in under this chat id.
        String me = chatSignIn("feedchat@example.test");
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "feedchat@example.test", true);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestBackend.idleUntil(() -> ChatManager.getInstance() != null);
        assertEquals(me, ChatManager.getInstance().getLoggedUser().getId());
        Gson gson = new Gson();
        List<PostBean> posts = new ArrayList<>();
        // Two posts that differ only in firebase_auth_id, empty for the first and a chat id for
        // the second. The adapter is built directly with null for its last three arguments.
        for (String chatId : new String[]{"", "coach-chat-id"}) {
            posts.add(gson.fromJson("{\"id\":\"1\",\"created_by\":\"9\",\"full_name\":\"Coach Kim\",\"firebase_auth_id\":\""
                    + chatId + "\",\"created_on\":\"1700000000\",\"is_liked\":\"0\",\"is_commented\":\"0\","
                    + "\"is_following\":\"0\",\"hashtags\":[],\"images\":[]}", PostBean.class));
        }
        RecyclerView feed = new RecyclerView(home);
        feed.setLayoutManager(new LinearLayoutManager(home));
        feed.setAdapter(new CommunityAdapter(home, posts, null, null, null));
        // A RecyclerView that is not attached has no view holders until it is measured and laid
        // out, so it gets an exact 1080 by 1920 size.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);

        // The author without a chat id gets the not-available toast. The author with an id starts
        // MessageListActivity with a ChatUser carrying that id and the author's full name.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_chat).performClick();
        assertEquals(home.getString(R.string.feature_not_available), ShadowToast.getTextOfLatestToast());
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_chat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        ChatUser partner = (ChatUser) chat.getSerializableExtra(MessageListActivity.BUNDLE_RECIPIENT);
        assertEquals("coach-chat-id", partner.getId());
        assertEquals("Coach Kim", partner.getFullName());
    }

    /** A chat push tapped while the app is closed goes Splash, Dashboard, then straight into that conversation. */
    @Test
    public void chatPushOpensConversation() {
        chatSignIn("pushed@example.test");
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "pushed@example.test", true);
        // Extras as a chat push delivers them: the sender's id and full name and a direct channel
        // type.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()
                .putExtra("sender", "coach-chat-id").putExtra("sender_fullname", "Coach Kim")
                .putExtra("channel_type", "direct")).setup().get();
        // The main looper's clock is advanced six seconds before the test expects Splash to have
        // started the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        DashboardActivity dashboard = open(DashboardActivity.class, shadowOf(splash).getNextStartedActivity());
        // The dashboard starts the conversation without any click. The test waits for that start
        // and checks that the recipient is built from the push extras.
        TestBackend.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        ChatUser partner = (ChatUser) chat.getSerializableExtra(MessageListActivity.BUNDLE_RECIPIENT);
        assertEquals("coach-chat-id", partner.getId());
        assertEquals("Coach Kim", partner.getFullName());
    }
}
