/*
 * Drives the water log through the UI and checks both the screen and the water data stored on
 * TestBackend.SERVER. The first test opens WaterLogActivity before any dashboard data exists, then
 * goes Home, water tab, water log. It logs three glasses for the previous day and reads the
 * seven-day analysis. The second test seeds two glasses for today directly on the server and
 * checks the counter and quote shown on opening. Both clear the static HomeFragment.dashboardInfo
 * and wait for DashboardActivity to fill it again.
 */
package com.obneria.hca.Water.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Models.WaterLog;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Water.Activities.WaterLogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WaterLogTest {

    @BeforeClass
    public static void backend() {
        // Forces the backend to start and set hca.base_url before any activity is built.
        assertNotNull(TestBackend.SERVER);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void logWaterForYesterdayAndSeeTheHistory() {
        Context context = RuntimeEnvironment.getApplication();
        HomeFragment.dashboardInfo = null;
        JsonObject user = TestBackend.signIn(context, "water@example.test", true);
        String userId = user.get("id").getAsString();
        // Epoch seconds, the unit that the server's dayStart takes.
        long now = System.currentTimeMillis() / 1000;

        // opened (e.g. from a water notification) before the dashboard loaded: nothing to count from
        View early = Robolectric.buildActivity(WaterLogActivity.class).setup().get().getWindow().getDecorView();
        // With no dashboard data loaded, both the plus and the done controls are hidden.
        assertEquals(View.GONE, early.findViewById(R.id.ivPlus).getVisibility());
        assertEquals(View.GONE, early.findViewById(R.id.btnDone).getVisibility());

        // Home -> water tab -> water log
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(context, DashboardActivity.class)).setup().get();
        // The home fragment's view is read only after its data has arrived.
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        View home = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        home.findViewById(R.id.rbWater).performClick();
        home.findViewById(R.id.llWater).performClick();
        // The shadow records the started Intent instead of launching it, so the next screen is
        // built by hand from it.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(WaterLogActivity.class.getName(), next.getComponent().getClassName());
        WaterLogActivity waterLog = Robolectric.buildActivity(WaterLogActivity.class, next).setup().get();
        View root = waterLog.getWindow().getDecorView();

        // back one day, 3 glasses (minus stops at zero), done
        waterLog.findViewById(R.id.ivLeft).performClick();
        // Minus is pressed at zero to check the floor: the count stays 0, so the three pluses give
        // exactly 3.
        root.findViewById(R.id.ivMinus).performClick();
        for (int i = 0; i < 3; i++) {
            root.findViewById(R.id.ivPlus).performClick();
        }
        View logs = waterLog.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WaterlogFragment).findFirst().get().getView();
        // Three glasses show as 750 ml, i.e. 250 ml per glass, against a 2000 ml target.
        assertEquals("750/2000 ml", text(logs, R.id.tvGlassCounter));
        root.findViewById(R.id.btnDone).performClick();
        // Saving replies asynchronously. The activity finishing marks that the reply was handled,
        // and the toast is read after that.
        TestBackend.idleUntil(waterLog::isFinishing);
        assertTrue(waterLog.isFinishing());
        assertEquals("Water log saved successfully", ShadowToast.getTextOfLatestToast());
        // now − 86400 lands in yesterday, so dayStart gives yesterday's start. Adding 86400 to
        // that start gives today's start, which must still hold 0 glasses.
        long yesterday = TestBackend.SERVER.water.dayStart(userId, now - 86400);
        assertEquals(3, TestBackend.SERVER.water.glasses(userId, yesterday));
        assertEquals(0, TestBackend.SERVER.water.glasses(userId, yesterday + 86400));

        // the analysis tab shows the last seven days, yesterday with its 3 glasses
        WaterLogActivity again = Robolectric.buildActivity(WaterLogActivity.class, next).setup().get();
        LogAnalysisFragment analysis = (LogAnalysisFragment) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LogAnalysisFragment).findFirst().get();
        TestBackend.idleUntil(() -> analysis.waterLogsList != null);
        List<WaterLog> days = analysis.waterLogsList;
        // The list runs oldest first, so index 5 is yesterday and index 6 is today.
        assertEquals(7, days.size());
        assertEquals(String.valueOf(yesterday), days.get(5).getLogDate());
        assertEquals("3", days.get(5).getTotalGlass());
        assertEquals("0", days.get(6).getTotalGlass());
    }

    @Test
    public void waterLogOpensWithTheQuoteForTheGlassesAlreadyLogged() {
        Context context = RuntimeEnvironment.getApplication();
        HomeFragment.dashboardInfo = null;
        String userId = TestBackend.signIn(context, "waterquote@example.test", true).get("id").getAsString();
        JsonObject stored = new JsonObject();
        stored.addProperty("user_id", userId);
        // Stored at today's day start so the server counts it as today's log.
        stored.addProperty("log_date", String.valueOf(TestBackend.SERVER.water.dayStart(userId, System.currentTimeMillis() / 1000)));
        stored.addProperty("total_glass", "2");
        // Written under the store lock, the same lock TestBackend.signIn holds while changing
        // server data.
        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.water.logs.add(stored);
        }
        Robolectric.buildActivity(DashboardActivity.class, new Intent(context, DashboardActivity.class)).setup();
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);

        // Built without an Intent, after the dashboard data has loaded.
        View root = Robolectric.buildActivity(WaterLogActivity.class).setup().get().getWindow().getDecorView();
        // Two seeded glasses at 250 ml each give 500 ml.
        assertEquals("500/2000 ml", text(root, R.id.tvGlassCounter));
        // The title is the glass_quotes entry whose index equals the glass count, 2 here.
        assertEquals(context.getResources().getStringArray(R.array.glass_quotes)[2], text(root, R.id.tvWaterTitle));
    }
}
