/*
 * Exercises a member page opened either from a feed avatar or from an intent carrying a member id
 * under "data". It checks the header name, post count, follower and following labels and
 * member-since text, then following the member. It then checks the follower list, its name search
 * and paging from a follower to that follower's own page. A second test covers a member with no
 * posts and reporting a post from a member page. open builds the page and waits for its post list;
 * memberId and followers read the backend store under its lock, so expected counts come from the
 * backend instead of fixed numbers.
 */
package com.obneria.hca.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.Activities.FollowerListActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UsersCommunityTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String memberId(String name) {
        synchronized (TestBackend.SERVER.store) {
            // get() throws NoSuchElementException when no user has that full name, failing the
            // test at the lookup.
            return TestBackend.SERVER.store.users.stream().filter(u -> u.get("full_name").getAsString().equals(name))
                    .findFirst().get().get("id").getAsString();
        }
    }

    private static long followers(String id) {
        synchronized (TestBackend.SERVER.store) {
            // Counts follow records whose follow_id is the member, which is the member's follower
            // count.
            return TestBackend.SERVER.community.follows.stream().filter(f -> f.get("follow_id").getAsString().equals(id)).count();
        }
    }

    private static UsersCommunity open(Intent intent) {
        UsersCommunity page = Robolectric.buildActivity(UsersCommunity.class, intent).setup().get();
        RecyclerView posts = page.findViewById(R.id.rvCommunity);
        // An adapter on the page's post list marks the page as loaded.
        TestBackend.idleUntil(() -> posts.getAdapter() != null);
        return page;
    }

    @Test
    public void memberPageFollowAndFollowers() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "visitor@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView feed = CommunityTesting.openCommunity(dashboard).findViewById(R.id.rvCommunity);
        TestBackend.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        CommunityTesting.row(feed, CommunityTesting.position(feed, "Water challenge")).findViewById(R.id.ivUserProfile).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // The avatar click may start other activities first; the loop skips them until the member
        // page intent, and throws once the recorded intents run out.
        while (!next.getComponent().getClassName().equals(UsersCommunity.class.getName())) {
            next = shadowOf(dashboard).getNextStartedActivity();
        }
        UsersCommunity page = open(next);
        View root = page.getWindow().getDecorView();
        String anna = memberId("Anna Green");
        assertEquals("Anna Green", text(root, R.id.tvUserName));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rvCommunity)).getAdapter().getItemCount());
        // The expected count is read from the store now, before the follow below adds one record.
        assertEquals("Followers: " + followers(anna), text(root, R.id.tvFollowers));
        assertEquals("Following: 1", text(root, R.id.tvFollowings));
        // The expected text pins the label exactly as the page prints it, with no space after the
        // colon.
        assertEquals("User since:1 Jan, 20", text(root, R.id.tvMemberSince));

        page.findViewById(R.id.tvFollow).performClick();
        // The wait ends once the backend holds a follow from this user to the member; the button
        // label then flips.
        TestBackend.idleUntil(() -> TestBackend.SERVER.community.follows.stream()
                .anyMatch(f -> f.get("user_id").equals(user.get("id")) && f.get("follow_id").getAsString().equals(anna)));
        assertEquals("Unfollow", text(root, R.id.tvFollow));

        page.findViewById(R.id.tvFollowers).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(FollowerListActivity.class.getName(), list.getComponent().getClassName());
        FollowerListActivity followerList = Robolectric.buildActivity(FollowerListActivity.class, list).setup().get();
        RecyclerView rows = followerList.findViewById(R.id.rvfollower);
        // The wait matches the backend's follower count, which by now includes the visitor's new
        // follow.
        TestBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == followers(anna));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // row lays out each position in turn, so rows below the visible area are bound before
            // their names are read.
            names.add(text(CommunityTesting.row(rows, i), R.id.tvName));
        }
        assertTrue(names.contains("Test User"));
        assertTrue(names.contains("Ben Walker"));

        // A follower's picture opens their member page by id.
        CommunityTesting.row(rows, names.indexOf("Ben Walker")).findViewById(R.id.ivUserImage).performClick();
        Intent ben = shadowOf(followerList).getNextStartedActivity();
        assertEquals(memberId("Ben Walker"), ben.getStringExtra("data"));
        UsersCommunity benPage = open(ben);
        View benRoot = benPage.getWindow().getDecorView();
        assertEquals("Ben Walker", text(benRoot, R.id.tvUserName));
        // Singular labels only for exactly one.
        assertEquals("Follower: 1", text(benRoot, R.id.tvFollowers));
        assertEquals("Following: 1", text(benRoot, R.id.tvFollowings));

        // Search narrows the list by name; a name that matches nobody empties it.
        EditText search = followerList.findViewById(R.id.atSearch);
        search.setText("Ben");
        // Filtering may finish later, so each text change is followed by a wait on the row count,
        // 1 for one match and 0 for none.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ben Walker", text(CommunityTesting.row(rows, 0), R.id.tvName));
        search.setText("Nobody here");
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void memberWithoutPostsAndReportFromAMemberPage() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "quiet@example.test", true);
        // A member without posts: nothing in the header comes from the server and the counts open nothing.
        UsersCommunity empty = open(new Intent(RuntimeEnvironment.getApplication(), UsersCommunity.class)
                .putExtra("data", user.get("id").getAsString()));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_post_found).getVisibility());
        assertEquals("", text(empty.getWindow().getDecorView(), R.id.tvFollowers));
        empty.findViewById(R.id.tvFollowers).performClick();
        // A null next intent shows that tapping the empty follower label started no activity.
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Reporting from a member's post sends the post id without a reason.
        UsersCommunity carla = open(new Intent(RuntimeEnvironment.getApplication(), UsersCommunity.class)
                .putExtra("data", memberId("Carla Diaz")));
        RecyclerView posts = carla.findViewById(R.id.rvCommunity);
        // Row 0 is taken as this member's first post, the one whose options menu offers the report
        // action.
        CommunityTesting.row(posts, 0).findViewById(R.id.ivOptions).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.tvReportPost).performClick();
        TestBackend.idleUntil(() -> "Thank you, the post has been reported".equals(ShadowToast.getTextOfLatestToast()));
        // The newest report is the last in the backend's list; its user and post ids are checked
        // against the reporter and the seeded post.
        JsonObject report = TestBackend.SERVER.community.reports.get(TestBackend.SERVER.community.reports.size() - 1);
        assertEquals(user.get("id"), report.get("user_id"));
        assertEquals(CommunityTesting.postId("Lentil soup"), report.get("post_id").getAsString());
        // A final idle runs any work still posted after the toast before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
