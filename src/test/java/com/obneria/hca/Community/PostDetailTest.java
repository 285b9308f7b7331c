/*
 * Covers the post detail screen reached two ways: from a row of the Community feed, and straight
 * from an intent holding only a post id under "menu_id". The first test reads a seeded post, its
 * author and its one comment, then posts a comment. It checks the count label, the new row, the
 * cleared field, the single stored comment and that the commenter's avatar opens a member page.
 * The second test checks the recipe link, a like that shows at once and reaches the backend, and
 * blank comment handling. It also checks the full-screen picture and the message for a post the
 * backend does not have. text and comments read a view's text and count one user's stored comments
 * on one post.
 */
package com.obneria.hca.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Community.Activities.FullscreenImageActivity;
import com.obneria.hca.Community.Activities.PostDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostDetailTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /**
     * The cast fails with ClassCastException when the id belongs to a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int comments(String postId, String userId) {
        // Reads the comment list under the store's monitor, as the other backend reads in these
        // tests do, so the count is not taken while the backend changes it.
        synchronized (TestBackend.SERVER.store) {
            return (int) TestBackend.SERVER.community.comments.stream().filter(c -> c.get("post_id").getAsString().equals(postId)
                    && c.get("user_id").getAsString().equals(userId)).count();
        }
    }

    @Test
    public void readAPostAndComment() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "reader@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView feed = CommunityTesting.openCommunity(dashboard).findViewById(R.id.rvCommunity);
        // position needs bound rows; before the feed has loaded it would return -1 and row would
        // fail on a missing holder.
        TestBackend.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        CommunityTesting.row(feed, CommunityTesting.position(feed, "Green lunch bowl")).findViewById(R.id.llParent).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // The click may start other activities first, and the shadow hands them back in order, so
        // the loop skips them until the detail intent; if none matches, next becomes null and the
        // loop throws.
        while (!next.getComponent().getClassName().equals(PostDetailActivity.class.getName())) {
            next = shadowOf(dashboard).getNextStartedActivity();
        }
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup().get();
        RecyclerView list = detail.findViewById(R.id.rvComments);
        // An adapter on the comment list is the sign the post and its comments have loaded.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("Green lunch bowl", text(detail.getWindow().getDecorView(), R.id.tvPostTitle));
        assertEquals("Anna Green", text(detail.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("Looks great, trying it tomorrow!", text(CommunityTesting.row(list, 0), R.id.tvComment));

        ((EditText) detail.findViewById(R.id.etComment)).setText("Adding feta to mine");
        detail.findViewById(R.id.tvPost).performClick();
        // Two rows are the seeded comment plus the new one, so the wait ends once the posted
        // comment is listed.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tvComments));
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.etComment));
        View mine = CommunityTesting.row(list, 1);
        assertEquals("Adding feta to mine", text(mine, R.id.tvComment));
        assertEquals("Test User", text(mine, R.id.tvUserName));
        // Exactly one stored comment for this user and post shows a single tap made a single
        // comment.
        assertEquals(1, comments(CommunityTesting.postId("Green lunch bowl"), user.get("id").getAsString()));

        // The commenter's avatar opens their member page.
        mine.findViewById(R.id.ivUserImage).performClick();
        assertEquals(UsersCommunity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postFromANotificationAndItsRules() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "rules@example.test", true);
        String soup = CommunityTesting.postId("Lentil soup");
        // Opens the screen with only the post id, with no feed row or post object behind it.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("menu_id", soup);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, byId).setup().get();
        RecyclerView list = detail.findViewById(R.id.rvComments);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("Lentil soup", text(detail.getWindow().getDecorView(), R.id.tvPostTitle));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvOpenRecipe).getVisibility());

        // Like from the detail screen: the count moves at once and the server keeps it.
        detail.findViewById(R.id.tvLikes).performClick();
        // The label reads "1" before any idling, so the screen updates the count itself; the wait
        // then runs until the backend holds a like by this user.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tvLikes));
        TestBackend.idleUntil(() -> TestBackend.SERVER.community.likes.stream().anyMatch(l -> l.get("user_id").equals(user.get("id"))));

        // An empty field sends nothing; spaces are sent and the server refuses them.
        detail.findViewById(R.id.tvPost).performClick();
        // With an empty field the tap is checked after idling: no toast at all shows nothing was
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        ((EditText) detail.findViewById(R.id.etComment)).setText("   ");
        detail.findViewById(R.id.tvPost).performClick();
        // Whitespace-only text does get sent, and the refusal comes back as a toast; the count
        // check proves nothing was stored.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments(soup, user.get("id").getAsString()));

        // A picture of the post opens full screen.
        RecyclerView media = detail.findViewById(R.id.rvContent);
        CommunityTesting.row(media, 0).findViewById(R.id.ivContent).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), full.getComponent().getClassName());
        FullscreenImageActivity image = Robolectric.buildActivity(FullscreenImageActivity.class, full).setup().get();
        // The picture loads asynchronously, so the test waits for a drawable before asserting on
        // it.
        TestBackend.idleUntil(() -> ((ImageView) image.findViewById(R.id.ivFullImage)).getDrawable() != null);
        assertNotNull(((ImageView) image.findViewById(R.id.ivFullImage)).getDrawable());

        // A removed post answers with the server's message.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("menu_id", "0");
        Robolectric.buildActivity(PostDetailActivity.class, gone).setup();
        TestBackend.idleUntil(() -> "This post is no longer available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This post is no longer available", ShadowToast.getTextOfLatestToast());
    }
}
