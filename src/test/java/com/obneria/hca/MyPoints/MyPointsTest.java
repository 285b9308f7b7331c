/*
 * Checks that the points link on the home screen opens the points screen, which shows the user's
 * total and a one-row ledger. The test signs a user in directly, builds the dashboard, clicks the
 * link, and uses CoachScreens.next to get the started screen. Both the total and the ledger load
 * asynchronously, so one idleUntil waits until the total has text and the ledger has exactly one
 * row.
 */
package com.obneria.hca.MyPoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obneria.hca.Coach.CoachScreens;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.MyPoints.Activities.MyPointsActivity;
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
public class MyPointsTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void homePointsLinkShowsTotalAndLedger() {
        // The user is signed in against the shared server before the dashboard is built, so the
        // dashboard loads that user's data.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "points@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View home = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        home.findViewById(R.id.llPoints).performClick();
        MyPointsActivity points = CoachScreens.next(dashboard, MyPointsActivity.class);
        TextView total = points.findViewById(R.id.tvTotalPoints);
        ListView ledger = points.findViewById(R.id.lvPoints);
        // Both conditions are polled together, because the total and the ledger may arrive in
        // separate responses.
        TestBackend.idleUntil(() -> total.getText().length() > 0 && ledger.getAdapter().getCount() == 1);
        assertEquals("100 Points", total.getText().toString());
        // Only the start of the ledger row is checked: its title and point count separated by two
        // spaces each.
        assertEquals(true, ledger.getAdapter().getItem(0).toString().startsWith("Welcome bonus  100  "));
    }
}
