/*
 * UI tests of the dashboard's Community tab, checked against the shared TestBackend server's
 * community lists. JUnit makes a fresh instance per test, so user starts null each time. openFeed
 * fills the fields in order: user, dashboard, the community view and its feed. Assertions then
 * compare rows with counts and records in the server store. The liked and follows helpers read
 * those lists while holding the store's lock, and deleteMyOwnPost adds its post under the same
 * lock.
 */
package com.obneria.hca.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Community.Beans.FollowerBean;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommunityFeedTest {

    /**
     * The signed-in account's JSON. openFeed signs in only while this is null, so a test may sign
     * in earlier, for example to know its own id.
     */
    private JsonObject user;
    private DashboardActivity dashboard;
    private View community;
    private RecyclerView feed;

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /** Signs in (when not yet), opens the Community tab and waits for the first page of posts. */
    private void openFeed(String email) {
        // A test that has already signed in, such as deleteMyOwnPost, keeps that account here.
        if (user == null) {
            user = TestBackend.signIn(RuntimeEnvironment.getApplication(), email, true);
        }
        // A new dashboard is built on every call, so views from an earlier call must not be
        // reused.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        community = CommunityTesting.openCommunity(dashboard);
        feed = community.findViewById(R.id.rvCommunity);
        // Waits until the adapter is set and the first page has arrived; asserting earlier would
        // see an empty feed.
        TestBackend.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
    }

    /**
     * Looks the row up by title on each call, because a RecyclerView may rebind row views after
     * any change; this is why the tests call it again after clicks.
     */
    private View post(String title) {
        return CommunityTesting.row(feed, CommunityTesting.position(feed, title));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsPeopleAndCoaches() {
        // Trainers are seeded before the tab opens so the coach carousel has a row to tap.
        CommunityTesting.seedTrainers();
        openFeed("feed@example.test");
        // The first page holds at most ten posts: with 12 posts in the store, 10 rows show; with
        // 3, all 3 do.
        assertEquals(Math.min(10, TestBackend.SERVER.community.posts.size()), feed.getAdapter().getItemCount());
        View water = post("Water challenge");
        assertEquals("Anna Green", text(water, R.id.tvUserName));
        assertEquals("Follow", text(water, R.id.tvFollow));
        assertEquals("18 Nov, 23", text(water, R.id.tvPostDate));
        View salad = post("Green lunch bowl");
        String saladId = CommunityTesting.postId("Green lunch bowl");
        // The like and comment counts on a row must equal the store's records whose post_id is
        // this post's id.
        assertEquals(String.valueOf(TestBackend.SERVER.community.likes.stream()
                .filter(l -> l.get("post_id").getAsString().equals(saladId)).count()), text(salad, R.id.tvLikes));
        assertEquals(String.valueOf(TestBackend.SERVER.community.comments.stream()
                .filter(c -> c.get("post_id").getAsString().equals(saladId)).count()), text(salad, R.id.tvComments));

        RecyclerView coaches = community.findViewById(R.id.rvCoachRecycler);
        assertTrue(coaches.getAdapter().getItemCount() > 0);
        CommunityTesting.row(coaches, 0).findViewById(R.id.bookNowBtn).performClick();
        // Skips other started screens, such as permission requests, until the coach profile screen
        // appears.
        Intent coach = shadowOf(dashboard).getNextStartedActivity();
        while (!coach.getComponent().getClassName().equals(CoachProfileDetailActivity.class.getName())) {
            coach = shadowOf(dashboard).getNextStartedActivity();
        }
        // The coach row passes the first stored trainer's id in the "data" extra.
        assertEquals(TestBackend.SERVER.coaches.trainers.get(0).get("trainer_id").getAsString(), coach.getStringExtra("data"));
        // This account follows no one yet, so the people strip is empty.
        assertEquals(0, ((RecyclerView) community.findViewById(R.id.rvPersons)).getAdapter().getItemCount());
    }

    @Test
    public void likeAndUnlikeAPost() {
        openFeed("liker@example.test");
        // The like count changes on the row at once, here from 1 to 2, before the server records
        // the like; the wait that follows checks the store.
        post("First 10 km run").findViewById(R.id.tvLikes).performClick();
        assertEquals("2", text(post("First 10 km run"), R.id.tvLikes));
        TestBackend.idleUntil(() -> liked("First 10 km run"));
        assertTrue(liked("First 10 km run"));

        // A second tap removes the like, and the count goes back from 2 to 1.
        post("First 10 km run").findViewById(R.id.tvLikes).performClick();
        assertEquals("1", text(post("First 10 km run"), R.id.tvLikes));
        TestBackend.idleUntil(() -> !liked("First 10 km run"));
        assertFalse(liked("First 10 km run"));
    }

    @Test
    public void followAnAuthorFromTheFeed() {
        openFeed("follower@example.test");
        post("Water challenge").findViewById(R.id.tvFollow).performClick();
        // Every post of the same author flips at once, before the server answers.
        assertEquals("Following", text(post("Green lunch bowl"), R.id.tvFollow));
        RecyclerView people = community.findViewById(R.id.rvPersons);
        // The followed person appears in the people strip only after the server answers, hence the
        // wait.
        TestBackend.idleUntil(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("Anna Green", text(CommunityTesting.row(people, 0), R.id.tvName));
        assertTrue(follows(user, "Anna Green"));
        CommunityTesting.row(people, 0).findViewById(R.id.llParent).performClick();
        // Skips unrelated starts until the member page; the person is passed as a FollowerBean in
        // "data".
        Intent page = shadowOf(dashboard).getNextStartedActivity();
        while (!page.getComponent().getClassName().equals(UsersCommunity.class.getName())) {
            page = shadowOf(dashboard).getNextStartedActivity();
        }
        assertEquals("Anna Green", ((FollowerBean) page.getSerializableExtra("data")).getFullName());

        // Unfollowing from the author's other post flips the first post back too, and the store's
        // follow record goes away.
        post("Green lunch bowl").findViewById(R.id.tvFollow).performClick();
        assertEquals("Follow", text(post("Water challenge"), R.id.tvFollow));
        TestBackend.idleUntil(() -> people.getAdapter().getItemCount() == 0);
        assertFalse(follows(user, "Anna Green"));
    }

    @Test
    public void reportSomeoneElsesPost() {
        openFeed("reporter@example.test");
        post("Lentil soup").findViewById(R.id.ivOptions).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // On someone else's post the options hide the delete entry and offer reporting.
        assertEquals(View.GONE, options.findViewById(R.id.tvBlock).getVisibility());
        options.findViewById(R.id.tvReportPost).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etreason)).setText("   ");
        sheet.findViewById(R.id.send).performClick();
        assertEquals("please enter reason", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        ((EditText) sheet.findViewById(R.id.etreason)).setText("Spam");
        sheet.findViewById(R.id.send).performClick();
        // Waits for the thank-you toast, then reads the last report in the store, which is the one
        // just sent.
        TestBackend.idleUntil(() -> "Thank you, the post has been reported".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject report = TestBackend.SERVER.community.reports.get(TestBackend.SERVER.community.reports.size() - 1);
        assertEquals(user.get("id"), report.get("user_id"));
        assertEquals(CommunityTesting.postId("Lentil soup"), report.get("post_id").getAsString());
        assertEquals("Spam", report.get("reason").getAsString());
    }

    @Test
    public void deleteMyOwnPost() {
        // Signs in first because the seeded post needs this user's id as created_by; openFeed then
        // skips signing in.
        user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "deleter@example.test", true);
        JsonObject mine = new JsonObject();
        synchronized (TestBackend.SERVER.store) {
            // post_type, recipe_id and recipe_summary are empty, so this is not a recipe post.
            for (String key : new String[]{"post_type", "recipe_id", "recipe_summary"}) {
                mine.addProperty(key, "");
            }
            // nextId is taken while holding the store's lock, and the post is added under that
            // lock too.
            mine.addProperty("id", TestBackend.SERVER.store.nextId());
            mine.addProperty("created_by", user.get("id").getAsString());
            mine.addProperty("post_title", "My old post");
            mine.addProperty("description", "To be deleted");
            mine.addProperty("created_on", Store.now());
            mine.add("media", new JsonArray());
            mine.add("hashtags", new JsonArray());
            TestBackend.SERVER.community.posts.add(mine);
        }
        openFeed("deleter@example.test");
        int shown = feed.getAdapter().getItemCount();
        View row = post("My old post");
        // On one's own post, Follow is hidden, and the options offer delete (tvBlock) instead of
        // report.
        assertEquals(View.GONE, row.findViewById(R.id.tvFollow).getVisibility());
        row.findViewById(R.id.ivOptions).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.tvReportPost).getVisibility());
        options.findViewById(R.id.tvBlock).performClick();
        TestBackend.idleUntil(() -> !TestBackend.SERVER.community.posts.contains(mine));
        assertFalse(TestBackend.SERVER.community.posts.contains(mine));
        // After the delete the feed has one row fewer, and other posts are still listed.
        assertEquals(shown - 1, feed.getAdapter().getItemCount());
        assertTrue(CommunityTesting.position(feed, "Water challenge") >= 0);
    }

    @Test
    public void rowTapOpensThePostOnceWithinASecond() {
        openFeed("tapper@example.test");
        View row = post("Green lunch bowl");
        row.findViewById(R.id.llParent).performClick();
        row.findViewById(R.id.llParent).performClick();
        int opened = 0;
        for (Intent next; (next = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(PostDetailActivity.class.getName())) {
                opened++;
            }
        }
        assertEquals(1, opened);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        openFeed("refresher@example.test");
        int shown = feed.getAdapter().getItemCount();
        SwipeRefreshLayout refresh = community.findViewById(R.id.srCommunity);
        // The swipe gesture is skipped: the listener is read from SwipeRefreshLayout's private
        // field by reflection and called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        RecyclerView.Adapter<?> before = feed.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh installs a new adapter, so the wait is for a different adapter instance; the
        // reloaded first page must match the old count.
        TestBackend.idleUntil(() -> feed.getAdapter() != before);
        assertEquals(shown, feed.getAdapter().getItemCount());
    }

    /**
     * Checks whether the store holds a like by the current user on the post with this title.
     */
    private boolean liked(String title) {
        synchronized (TestBackend.SERVER.store) {
            return TestBackend.SERVER.community.likes.stream().anyMatch(l -> l.get("post_id").getAsString()
                    .equals(CommunityTesting.postId(title)) && l.get("user_id").equals(user.get("id")));
        }
    }

    /**
     * Resolves each follow of this user to the followed person's full_name through store.userById
     * and matches it against the name.
     */
    private static boolean follows(JsonObject user, String name) {
        synchronized (TestBackend.SERVER.store) {
            return TestBackend.SERVER.community.follows.stream().anyMatch(f -> f.get("user_id").equals(user.get("id"))
                    && TestBackend.SERVER.store.userById(f.get("follow_id").getAsString()).get("full_name").getAsString().equals(name));
        }
    }
}
