/*
 * A single walk through the community search screen, run against the shared TestBackend server.
 * The test opens the screen from the dashboard and checks the category strip and the default
 * sections. It then searches by text, filters by a category, opens a member page and follows "See
 * all" for posts. Screens are started the way the app starts them: nextOf takes the captured
 * intent, and Robolectric builds the activity from it, so its extras arrive as they would in the
 * app.
 */
package com.obneria.hca.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Community.Activities.CommunitySearchActivity;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.SeeAllActivity;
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

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommunitySearchTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Drains the application's started-activity queue until an intent for className turns up,
     * discarding the others; it answers null if the queue runs out first.
     */
    private static Intent nextOf(String className) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(className));
        return next;
    }

    @Test
    public void searchTheCommunityAndSeeAll() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "searcher@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        CommunityTesting.openCommunity(dashboard);
        dashboard.findViewById(R.id.ivSearch).performClick();
        // The search screen is built from the intent the search icon started, not from a bare
        // intent.
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class,
                nextOf(CommunitySearchActivity.class.getName())).setup().get();
        RecyclerView categories = search.findViewById(R.id.rvCategories);
        RecyclerView results = search.findViewById(R.id.rvSearch);
        TestBackend.idleUntil(() -> results.getAdapter() != null);
        // There are four categories, starting with "All Results", and an empty query gives three
        // result sections.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("All Results", text(CommunityTesting.row(categories, 0), R.id.category_text));
        assertEquals(3, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.etSearch)).setText("soup");
        TestBackend.idleUntil(() -> results.getAdapter().getItemCount() == 1);
        View section = CommunityTesting.row(results, 0);
        assertEquals("Recipes", text(section, R.id.headerText));
        // Each section holds its own nested list, and its hits are rows of that list.
        View hit = CommunityTesting.row(section.findViewById(R.id.dataRecycler), 0);
        assertEquals("Lentil soup", text(hit, R.id.titleText));
        hit.findViewById(R.id.root).performClick();
        // The recipe hit opens post detail with the post's id in the "menu_id" extra.
        assertEquals(CommunityTesting.postId("Lentil soup"), nextOf(PostDetailActivity.class.getName()).getStringExtra("menu_id"));

        // The Users category shows people only; a person opens their member page.
        ((EditText) search.findViewById(R.id.etSearch)).setText("");
        CommunityTesting.row(categories, 3).findViewById(R.id.categoriesView).performClick();
        // The previous state also had one section, so the wait checks the header as well as the
        // count.
        TestBackend.idleUntil(() -> results.getAdapter().getItemCount() == 1
                && "Users".equals(text(CommunityTesting.row(results, 0), R.id.headerText)));
        RecyclerView people = CommunityTesting.row(results, 0).findViewById(R.id.dataRecycler);
        assertEquals(View.GONE, CommunityTesting.row(results, 0).findViewById(R.id.seeAllText).getVisibility());
        String name = text(CommunityTesting.row(people, 0), R.id.titleText);
        CommunityTesting.row(people, 0).findViewById(R.id.root).performClick();
        // The member page is built from the started intent and must show the name of the person
        // that was tapped.
        UsersCommunity member = Robolectric.buildActivity(UsersCommunity.class, nextOf(UsersCommunity.class.getName())).setup().get();
        assertEquals(name, text(member.getWindow().getDecorView(), R.id.tvUserName));

        // "See all" of the posts section lists every post.
        CommunityTesting.row(categories, 0).findViewById(R.id.categoriesView).performClick();
        TestBackend.idleUntil(() -> results.getAdapter().getItemCount() == 3);
        CommunityTesting.row(results, 0).findViewById(R.id.seeAllText).performClick();
        Intent seeAll = nextOf(SeeAllActivity.class.getName());
        assertEquals("posts", seeAll.getStringExtra("data"));
        SeeAllActivity all = Robolectric.buildActivity(SeeAllActivity.class, seeAll).setup().get();
        RecyclerView rows = all.findViewById(R.id.rvSeeAll);
        TestBackend.idleUntil(() -> rows.getAdapter() != null);
        assertEquals("Posts", text(all.getWindow().getDecorView(), R.id.tvTitle));
        // "See all" for posts must list every stored post whose post_type is not "recipe".
        long posts = TestBackend.SERVER.community.posts.stream().filter(p -> !p.get("post_type").getAsString().equals("recipe")).count();
        assertEquals(posts, rows.getAdapter().getItemCount());
    }
}
