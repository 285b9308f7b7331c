/*
 * Robolectric tests for the dashboard's notification features, run against the in-process
 * TestBackend. They cover the notification list tab, the routing done when DashboardActivity is
 * launched with the "nt" and "notify_id" extras, and the notification settings screen. Setup signs
 * in a fresh user, clears the static HomeFragment.dashboardInfo and stores weights the profile tab
 * reads. Every dashboard is opened through dashboard(), which waits for the home tab's load.
 * settle waits for OkHttp's running calls so late answers stay inside the test that caused them.
 */
package com.obneria.hca.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Activity.FoodLogDaysActivity;
import com.obneria.hca.Dashboard.Activity.NotificationSettingsActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Dashboard.Fragments.NotificationsFragment;
import com.obneria.hca.Dashboard.Fragments.WelcomeDialog;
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

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationCenterTest {

    /**
     * The Robolectric application, used for sign-in, preferences and intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The signed-in user's JSON; notifications and settings rows on the server are keyed by its
     * "id".
     */
    private JsonObject user;

    @BeforeClass
    public static void backend() {
        // Touching the static field initialises TestBackend before any test and fails the class
        // early if no server exists.
        assertNotNull(TestBackend.SERVER);
    }

    /** Lets the calls still running answer inside this test, not in the next one. */
    @After
    public void settle() {
        // The cast holds only while Retrofit runs on OkHttp; its dispatcher counts the calls still
        // in flight.
        Dispatcher calls = ((OkHttpClient) HcaApp.retrofit.callFactory()).dispatcher();
        // Keeps a late response from writing into the next test's static dashboardInfo or server
        // state.
        TestBackend.idleUntil(() -> calls.runningCallsCount() == 0);
    }

    @Before
    public void signIn() {
        // Clears the static left by an earlier test so dashboard()'s wait only ends on this test's
        // load.
        HomeFragment.dashboardInfo = null;
        // The nanoTime in the address gives each test its own user, so notifications seeded in one
        // test are not listed in another.
        user = TestBackend.signIn(context, "notify" + System.nanoTime() + "@example.test", true);
        // as the login leaves them for a user with a profile (the profile tab reads them)
        AppPref.saveUserWeight(context, "70");
        AppPref.saveTargetWeight(context, "65");
    }

    /**
     * Launches the dashboard as a notification tap would, with the type in "nt" and the id in
     * "notify_id"; null values are put as extras all the same.
     */
    private DashboardActivity dashboard(String type, String notifyId) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("nt", type);
        intent.putExtra("notify_id", notifyId);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // Even when the type routes to another screen, the home load is awaited so its network
        // work finishes before the checks.
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        return dashboard;
    }

    private static String message(android.app.Dialog dialog) {
        // Reads the platform message view, as used by alert-style dialogs; a dialog without it
        // makes this throw.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void notificationCenterListsOpensAndRemoves() {
        // Added as water, post, then coach request, so the newest-first list puts coach at row 0,
        // post at row 1 and water at row 2. The returned objects are kept to find and remove them
        // on the server later.
        JsonObject water = TestBackend.SERVER.notifications.add(user, "WT", "Water time", "Drink a glass", "");
        JsonObject post = TestBackend.SERVER.notifications.add(user, "PO", "New post", "Ann posted", "77");
        TestBackend.SERVER.notifications.add(user, "TR", "Coach request", "A coach wants you", "5");
        DashboardActivity dashboard = dashboard(null, null);
        dashboard.findViewById(R.id.rbNotification).performClick();
        // Runs the paused main looper so the page change and the tab's first work take place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The notifications page sits at index 3 of the main pager.
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.vpMain)).getCurrentItem());
        NotificationsFragment tab = (NotificationsFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotificationsFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.rvNotifications);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out makes the RecyclerView create its child rows; without it
        // getChildAt returns null. The size is assumed large enough for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // newest first; only the coach request has accept/reject
        View request = list.getChildAt(0);
        assertEquals("Coach request", ((TextView) request.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.llAcceptReject).getVisibility());
        View postRow = list.getChildAt(1);
        assertEquals("Ann posted", ((TextView) postRow.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, postRow.findViewById(R.id.llAcceptReject).getVisibility());

        // opening a row routes by its type
        list.getChildAt(2).findViewById(R.id.llParent).performClick();
        // A water notification opens the water log.
        assertEquals(WaterLogActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        postRow.findViewById(R.id.llParent).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post notification's last argument, "77", arrives as the menu_id extra.
        assertEquals("77", open.getStringExtra("menu_id"));

        // remove the post notification
        postRow.findViewById(R.id.ivDelete).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Notification removed successfully", message(ShadowDialog.getLatestDialog()));
        // The removal is checked against the server list by the stored object.
        assertFalse(TestBackend.SERVER.notifications.notifications.contains(post));

        // one already gone on the server: the row stays and the failure is shown
        TestBackend.SERVER.notifications.notifications.remove(water);
        // Laid out again because the adapter changed; row 1 is now the water notification (coach,
        // water).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        TestBackend.idleUntil(() -> message(ShadowDialog.getLatestDialog()).equals("Notification not found"));
        assertEquals("Notification not found", message(ShadowDialog.getLatestDialog()));
        // After the failed delete the list still holds both rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aNotificationTypeOpensItsScreen() {
        // A water launch type opens the water log right away.
        DashboardActivity water = dashboard("WT", null);
        assertEquals(WaterLogActivity.class.getName(), shadowOf(water).getNextStartedActivity().getComponent().getClassName());
        // opened from a notification: no welcome popup
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WelcomeDialog));

        // The data string is passed unchanged to FoodLogDaysActivity as the "data" extra.
        Intent meal = shadowOf(dashboard("tls", "1:2024-01-02,3,4:1704153600")).getNextStartedActivity();
        assertEquals(FoodLogDaysActivity.class.getName(), meal.getComponent().getClassName());
        assertEquals("1:2024-01-02,3,4:1704153600", meal.getStringExtra("data"));

        // This type lands on page 3, the same index the notifications tab uses; the next type
        // lands on page 2.
        DashboardActivity call = dashboard("TVO", "a,b,c,d");
        assertEquals(3, ((ViewPager) call.findViewById(R.id.vpMain)).getCurrentItem());
        DashboardActivity coach = dashboard("NTA", null);
        assertEquals(2, ((ViewPager) coach.findViewById(R.id.vpMain)).getCurrentItem());
    }

    @Test
    public void notificationSettingsLoadAndSave() {
        synchronized (TestBackend.SERVER.store) {
            JsonObject row = new JsonObject();
            // All ten keys start as "1"; the two lines below then replace Community with "0" and
            // Food_suggestion with "yes", because addProperty overwrites an existing key.
            for (String key : new String[]{"Show_Notification", "Community", "Food_log_reminder", "Excercise",
                    "Someone_Likes_My_Post", "Comment_On_My_Post", "Water_reminder", "Dietitian_Appointment",
                    "Grocery_list_update", "Food_suggestion"}) {
                row.addProperty(key, "1");
            }
            row.addProperty("Community", "0");
            row.addProperty("Food_suggestion", "yes");
            row.addProperty("id", "1");
            row.addProperty("user_id", user.get("id").getAsString());
            row.addProperty("updated_on", "0");
            // Stored under the user's id, where the settings screen's load reads it.
            TestBackend.SERVER.notifications.settings.put(user.get("id").getAsString(), row);
        }
        DashboardActivity dashboard = dashboard(null, null);
        dashboard.findViewById(R.id.tvSettings).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NotificationSettingsActivity.class.getName(), next.getComponent().getClassName());
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, next).setup().get();
        Switch showAll = settings.findViewById(R.id.swShowNotifications);
        // The seeded master value is "1", so its switch turning on marks the end of the load.
        TestBackend.idleUntil(showAll::isChecked);
        // only "1" turns a switch on
        assertTrue(showAll.isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.swCommunity)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.swFoodSuggestion)).isChecked());

        // Each performClick toggles a switch: water reminder goes 1 → 0 and community goes 0 → 1.
        settings.findViewById(R.id.swWaterReminder).performClick();
        settings.findViewById(R.id.swCommunity).performClick();
        settings.findViewById(R.id.tvSave).performClick();
        TestBackend.idleUntil(() -> "Settings saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Settings saved successfully", ShadowToast.getTextOfLatestToast());
        JsonObject saved = TestBackend.SERVER.notifications.settings.get(user.get("id").getAsString());
        assertEquals("0", saved.get("Water_reminder").getAsString());
        assertEquals("1", saved.get("Community").getAsString());
        // Food_suggestion was shown off because of "yes", and is saved back as "0" from the switch
        // state; Excercise was not touched and stays "1".
        assertEquals("0", saved.get("Food_suggestion").getAsString());
        assertEquals("1", saved.get("Excercise").getAsString());
    }
}
