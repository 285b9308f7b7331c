/*
 * Robolectric tests that drive the dashboard's home tab against the in-process TestBackend server
 * and check the texts it renders. Before each test a fresh user is signed in and the static
 * HomeFragment.dashboardInfo is cleared. The test then seeds server rows, opens DashboardActivity
 * through openHome, and waits for dashboardInfo to be filled. Because dashboardInfo is static and
 * shared, a day change is detected by waiting for it to become a different object. The looper runs
 * in paused mode, so UI work only runs when a test idles it, and settle waits for OkHttp's running
 * calls before the next test begins.
 */
package com.obneria.hca.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.CalrieCalActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.HcaApp;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Water.Activities.WaterLogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeDashboardTest {

    /**
     * The Robolectric application, used for sign-in, preferences, the package manager and building
     * intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The signed-in user's JSON as returned by TestBackend.signIn; its "id" keys every seeded row
     * and every server lookup, and one test also adds a field to it.
     */
    private JsonObject user;

    @BeforeClass
    public static void backend() {
        // Reading the static field here triggers TestBackend's class initialisation before any
        // test and fails the whole class at once if no server was created.
        assertNotNull(TestBackend.SERVER);
    }

    /** Lets the calls still running answer inside this test, not in the next one. */
    @After
    public void settle() {
        // The cast holds only while HcaApp.retrofit is built on an OkHttpClient; its dispatcher is
        // the one place that counts the app's in-flight calls.
        Dispatcher calls = ((OkHttpClient) HcaApp.retrofit.callFactory()).dispatcher();
        // A response arriving after this point could write into the static dashboardInfo or the
        // server while the next test is already running.
        TestBackend.idleUntil(() -> calls.runningCallsCount() == 0);
    }

    @Before
    public void signIn() {
        // Cleared so that openHome's wait only ends on this test's load and not on an object left
        // over from an earlier test.
        HomeFragment.dashboardInfo = null;
        // The nanoTime in the address gives every test its own user, so food and water rows seeded
        // for one test never count in another.
        user = TestBackend.signIn(context, "home" + System.nanoTime() + "@example.test", true);
    }

    /** A food log entry as the food screens leave it on the server. */
    private void logFood(LocalDate day, int slot, String energy, String protein, String carbs, String fat) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", user.get("id").getAsString());
        // The day is stored as its local midnight in epoch seconds, as a string; in UTC, for
        // example, the second day after the epoch becomes "86400".
        log.addProperty("food_logdate", String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
        // The slot number is stored as text; the per-slot remainders read later (remain_1,
        // remain_3, remain_5) line up with the slots used here.
        log.addProperty("food_time", String.valueOf(slot));
        log.addProperty("energy", energy);
        log.addProperty("protein", protein);
        log.addProperty("carbohydrate", carbs);
        log.addProperty("lipid_fat", fat);
        log.addProperty("cholesterol", "10");
        // Seeded rows go in while holding the server's store object, so they do not race with
        // other code that locks the same object.
        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.food.logs.add(log);
        }
    }

    /** The dashboard as Splash opens it for a signed-in user, with its home tab loaded. */
    private HomeFragment openHome(DashboardActivity[] dashboard) {
        // setup() runs create, start and resume. The one-element array hands the activity back to
        // the caller next to the returned fragment.
        dashboard[0] = Robolectric.buildActivity(DashboardActivity.class, new Intent(context, DashboardActivity.class)).setup().get();
        // The home tab fills dashboardInfo from its dashboard request; the assertion below names
        // the failure if the wait ends without it.
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        assertNotNull("the home tab loaded no dashboard", HomeFragment.dashboardInfo);
        // Finds the tab by type among the attached fragments; get() throws if no HomeFragment is
        // attached.
        return (HomeFragment) dashboard[0].getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at the lookup
        // rather than in a later comparison.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheDaysTotalsAndAnotherDay() {
        LocalDate today = LocalDate.now();
        // Today gets 400 + 650.5 = 1050.5 kcal and 20 + 30.5 = 50.5 g protein; yesterday's 900
        // kcal must stay out of today's totals.
        logFood(today, 1, "400", "20", "50", "10");
        logFood(today, 3, "650.5", "30.5", "80", "20");
        logFood(today.minusDays(1), 5, "900", "40", "100", "30");
        // Google Fit is installed and the Google account has granted it
        PackageInfo fit = new PackageInfo();
        // A package with Fit's name is installed in the shadow package manager so the home tab
        // takes its Fit path for steps.
        fit.packageName = "com.google.android.apps.fitness";
        fit.applicationInfo = new ApplicationInfo();
        fit.applicationInfo.packageName = fit.packageName;
        shadowOf(context.getPackageManager()).installPackage(fit);
        GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
        DashboardActivity[] dashboard = new DashboardActivity[1];
        View home = openHome(dashboard).getView();
        // The account is signed out once the tab has loaded, so it does not carry into later
        // tests.
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();

        // goal 2000 (no BMR yet): eaten 1050.5 (shown truncated), nothing burned
        assertEquals("1050", text(home, R.id.tvCalGraphTaken));
        assertEquals("Goal 2000", text(home, R.id.tvCalGraphGoal));
        // 2000 - 1050 = 950, computed from the truncated intake with nothing burned.
        assertEquals("950", text(home, R.id.tvRemainingCal));
        assertEquals("100", text(home, R.id.tvCurrentPoints));  // the welcome points, as My Points shows them
        // Slot 1 gives 100 after its 400 kcal; slot 5 shows a full 500 because its only entry is
        // yesterday's; slot 3 goes negative after 650.5 kcal.
        assertEquals("100", HomeFragment.dashboardInfo.getRemain_calaries().getRemain_1());
        assertEquals("-50", HomeFragment.dashboardInfo.getRemain_calaries().getRemain_3());
        assertEquals("500", HomeFragment.dashboardInfo.getRemain_calaries().getRemain_5());

        home.findViewById(R.id.rbFood).performClick();
        assertEquals("1050Kcal / 2000Kcal", text(home, R.id.tvFoodEnergy));
        // 1050 / 2000 = 52.5 %, shown as 52.
        assertEquals("52%", text(home, R.id.tvFoodEnergyPct));
        assertEquals("50.5g / 75g", text(home, R.id.tvFoodProtein));
        // 50.5 / 75 = 67.3 %, shown as 67.
        assertEquals("67%", text(home, R.id.tvFoodProteinPct));

        // steps come from Fit, which has no data points here
        home.findViewById(R.id.rbExercise).performClick();
        assertEquals("0 of 5000 steps", text(home, R.id.tvSteps));

        // another day: yesterday, picked in the day dialog; future days cannot be picked
        home.findViewById(R.id.tvDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's upper bound is at most the current time, so no future day can be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        LocalDate yesterday = today.minusDays(1);
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        // The reload replaces dashboardInfo with a new object, so waiting for a different
        // reference detects that the picked day's data has arrived.
        Object before = HomeFragment.dashboardInfo;
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != before);
        assertEquals("900", text(home, R.id.tvCalGraphTaken));
        // Yesterday: 2000 - 900 = 1100.
        assertEquals("1100", text(home, R.id.tvRemainingCal));
        assertFalse("Today".equals(text(home, R.id.tvDay)));
    }

    @Test
    public void quickWaterButtonsSendTheDaysTotal() {
        DashboardActivity[] dashboard = new DashboardActivity[1];
        View home = openHome(dashboard).getView();
        home.findViewById(R.id.rbWater).performClick();
        String userId = user.get("id").getAsString();
        // The server's own day key for today, in seconds, so later lookups use the same bucket the
        // app writes to.
        long today = TestBackend.SERVER.water.dayStart(userId, System.currentTimeMillis() / 1000);

        // minus at zero does nothing; each tap sends the new total
        home.findViewById(R.id.ivMinusWater).performClick();
        assertEquals("0/8 Glasses", text(home, R.id.tvWaterDesc));
        // Parallel arrays: after each tap the test waits for the server count to reach the
        // matching total, so taps never overlap and each request carries the running total.
        int[] taps = {R.id.ivAddWater, R.id.ivAddWater, R.id.ivAddWater, R.id.ivMinusWater};
        int[] totals = {1, 2, 3, 2};
        for (int i = 0; i < taps.length; i++) {
            home.findViewById(taps[i]).performClick();
            // Copied into an effectively final local so the lambda can capture it.
            int total = totals[i];
            TestBackend.idleUntil(() -> TestBackend.SERVER.water.glasses(userId, today) == total);
        }
        // After the last save, the dashboard refresh must also report the new total.
        TestBackend.idleUntil(() -> "2".equals(HomeFragment.dashboardInfo.getTotalGlasses()));
        assertEquals("Water log saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("2/8 Glasses Consumed", text(home, R.id.tvWaterDesc));
        // 2 glasses × 250 ml = 500 ml, against a goal of 8 × 250 = 2000 ml.
        assertEquals("500/2000 ml Consumed", text(home, R.id.tvWaterMl));
        assertEquals(2, TestBackend.SERVER.water.glasses(userId, today));
        assertEquals("2", HomeFragment.dashboardInfo.getTotalGlasses());

        // on a past day picked on Home, + adds to that day's count and leaves today's alone
        long yesterday = TestBackend.SERVER.water.dayStart(userId, System.currentTimeMillis() / 1000 - 86400);
        JsonObject stored = new JsonObject();
        stored.addProperty("user_id", userId);
        stored.addProperty("log_date", String.valueOf(yesterday));
        // Five glasses are seeded for yesterday, so a single + should make it 6.
        stored.addProperty("total_glass", "5");
        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.water.logs.add(stored);
        }
        home.findViewById(R.id.tvDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(1);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        Object before = HomeFragment.dashboardInfo;
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != before);
        home.findViewById(R.id.ivAddWater).performClick();
        // Checked before any server wait, so the label updates on the tap itself.
        assertEquals("6/8 Glasses Consumed", text(home, R.id.tvWaterDesc));
        TestBackend.idleUntil(() -> TestBackend.SERVER.water.glasses(userId, yesterday) == 6);
        assertEquals(6, TestBackend.SERVER.water.glasses(userId, yesterday));
        // Today's count stays at 2, which shows the + wrote to the picked day only.
        assertEquals(2, TestBackend.SERVER.water.glasses(userId, today));

        // the water panel opens the water log
        home.findViewById(R.id.llWater).performClick();
        assertEquals(WaterLogActivity.class.getName(),
                shadowOf(dashboard[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waterTabWithAZeroGoalShowsZeroOfZero() {
        DashboardActivity[] dashboard = new DashboardActivity[1];
        View home = openHome(dashboard).getView();
        // Set on the loaded object before the water tab is shown, so the tab reads a zero goal
        // without another server call.
        HomeFragment.dashboardInfo.setWaterGoal("0");
        home.findViewById(R.id.rbWater).performClick();
        assertEquals("0/0 Glasses", text(home, R.id.tvWaterDesc));
        home.findViewById(R.id.ivAddWater).performClick();
        // The count may exceed a zero goal; the ml line is still 1 × 250 over 0.
        assertEquals("1/0 Glasses Consumed", text(home, R.id.tvWaterDesc));
        assertEquals("250/0 ml Consumed", text(home, R.id.tvWaterMl));
    }

    @Test
    public void calorieBreakdownAddsBurnedAndSubtractsEaten() {
        // A single 2100 kcal entry puts intake above the 2000 goal.
        logFood(LocalDate.now(), 2, "2100", "0", "0", "0");
        synchronized (TestBackend.SERVER.store) {
            // Set on the user's JSON under the server lock before the dashboard opens, so its load
            // sees 600 kcal burned.
            user.addProperty("burn_calories", "600");
        }
        DashboardActivity[] dashboard = new DashboardActivity[1];
        View home = openHome(dashboard).getView();
        home.findViewById(R.id.tvRemainingCal).performClick();
        // Tapping the remaining-calories label must start the breakdown screen; the captured
        // intent is reused below so its extras reach that screen.
        Intent next = shadowOf(dashboard[0]).getNextStartedActivity();
        assertEquals(CalrieCalActivity.class.getName(), next.getComponent().getClassName());

        CalrieCalActivity breakdown = Robolectric.buildActivity(CalrieCalActivity.class, next).setup().get();
        View root = breakdown.getWindow().getDecorView();
        assertEquals("500", text(root, R.id.tvRemainingCal));  // 2000 - 2100 + 600
        assertEquals("-100", text(root, R.id.tvFoodCalLeft));  // 2000 - 2100
        assertEquals("-100", text(root, R.id.tvExLeft));       // burn goal 500 - 600
        assertEquals("8", text(root, R.id.tvWaterLeft));       // 8 - 0 glasses
    }

    @Test
    public void versionCheckRunsThePlayUpdateWhichIsNotAvailableHere() {
        DashboardActivity[] dashboard = new DashboardActivity[1];
        openHome(dashboard);
        // A wall-clock deadline 1.5 s ahead; idling until it passes gives the version call time to
        // answer.
        long settled = System.currentTimeMillis() + 1500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > settled);
        // the version call answered: the user stays signed in and no update screen opened
        assertTrue(AppPref.isLoggedIn(context));
        assertFalse(dashboard[0].isFinishing());
        Intent next;
        // Drains every started activity; none may be a VIEW intent, which would mean a store page
        // was opened.
        while ((next = shadowOf(dashboard[0]).getNextStartedActivity()) != null) {
            assertFalse(String.valueOf(next), Intent.ACTION_VIEW.equals(next.getAction()));
        }

        // the update dialog of old phones sends the user to the store
        dashboard[0].showVersionPopup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate).performClick();
        // The update button must open the app's own store page by its package id.
        assertEquals("market://details?id=com.obneria.hca",
                shadowOf(dashboard[0]).getNextStartedActivity().getData().toString());
    }
}
