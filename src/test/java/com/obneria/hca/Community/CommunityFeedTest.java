package com.obneria.hca.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.CommunityFragment;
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
public class CommunityFeedTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void feedShowsPostsPeopleAndCoaches() {
        CommunityTesting.seedTrainers();
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "feed@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View community = CommunityTesting.openCommunity(dashboard);

        RecyclerView feed = community.findViewById(R.id.rvCommunity);
        TestBackend.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        assertEquals(TestBackend.SERVER.community.posts.size(), feed.getAdapter().getItemCount());
        View first = CommunityTesting.row(feed, 0);
        assertEquals("Water challenge", ((TextView) first.findViewById(R.id.tvPostTitle)).getText().toString());
        assertEquals("Anna Green", ((TextView) first.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Follow", ((TextView) first.findViewById(R.id.tvFollow)).getText().toString());

        RecyclerView coaches = community.findViewById(R.id.rvCoachRecycler);
        assertTrue(coaches.getAdapter().getItemCount() > 0);
    }
}
