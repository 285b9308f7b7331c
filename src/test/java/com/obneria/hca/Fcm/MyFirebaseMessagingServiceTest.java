/*
 * Robolectric tests that drive the push messaging service directly, against the in-process test
 * backend a user is signed in to first. One test feeds a data message and then follows the posted
 * notification's tap through the splash and dashboard screens to the water log, checking at each
 * hop that the "nt" routing value is carried along. The other hands the service a new token and
 * checks that it is stored locally and also reaches the backend's user record. The main looper is
 * paused, so posted and delayed work runs only when a test idles it.
 */
package com.obneria.hca.Fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.SplashLoginSignup.Activities.SplashActivity;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Water.Activities.WaterLogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Reading the static SERVER field initializes TestBackend before any test, and fails the
        // whole class at once if no server was built.
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void aPushShowsItsNotificationAndATapOpensItsScreen() throws PendingIntent.CanceledException {
        // dashboardInfo is static and outlives a single test in the same JVM, so it is cleared to
        // start this run with no cached dashboard data.
        HomeFragment.dashboardInfo = null;
        TestBackend.signIn(app, "push@example.test", true);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("hca@fcm.googleapis.com")
                .addData("nt", "WT").addData("notify_id", "").addData("title", "Water time")
                .addData("message", "Time for a glass of water").build());

        // Reads the notification posted under id 0, so the test relies on the service using that
        // id for this message.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Water time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time for a glass of water", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // tap: Splash with the routing extras -> Dashboard -> the water log
        notification.contentIntent.send();
        // Under Robolectric, sending the PendingIntent records the started activity on the
        // application instead of launching it, so the next started activity is the tap's target.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("WT", tap.getStringExtra("nt"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The paused looper runs the splash screen's delayed work only when its clock is moved on;
        // six seconds of idling lets that work run and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WT", next.getStringExtra("nt"));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // Building the dashboard with the forwarded intent is enough for it to route on "nt" =
        // "WT" during setup.
        assertEquals(WaterLogActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsKeptAndSentToTheServer() {
        // user is the backend's own record for this account, read again after the service has sent
        // the token.
        JsonObject user = TestBackend.signIn(app, "token@example.test", true);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("device-token-42");
        assertEquals("device-token-42", AppPref.getDeviceToken(app));
        // The upload runs in the background, so the main looper is idled until the backend's
        // record holds the new token.
        TestBackend.idleUntil(() -> "device-token-42".equals(user.get("fcm_id").getAsString()));
        // Repeating the check as an assertion reports both values if the wait ended without a
        // match.
        assertEquals("device-token-42", user.get("fcm_id").getAsString());
    }
}
