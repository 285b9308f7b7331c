/*
 * Checks where SplashActivity sends the user once its delay has run. With nobody signed in it
 * should open LoginActivity; after TestBackend.signIn has stored a session it should open
 * DashboardActivity, showing HomeFragment with its dashboard data loaded. Both tests share
 * splashLeadsTo, which builds the splash, advances the paused main looper and returns the first
 * activity the splash started.
 */
package com.obneria.hca.SplashLoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.Activities.SplashActivity;
import com.obneria.hca.TestBackend;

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
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Reading SERVER runs TestBackend's static initializer, which starts the server on a free
        // port and sets hca.base_url; this has to happen before any activity is built.
        assertNotNull(TestBackend.SERVER);
    }

    private Intent splashLeadsTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // In PAUSED looper mode, delayed posts never run on their own. Advancing six seconds of
        // simulated time runs whatever navigation the splash scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("Splash started no screen", next);
        return next;
    }

    @Test
    public void signedOutSplashOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void signedInSplashOpensDashboardOnHome() {
        // Clearing the static makes the later wait detect a fresh load rather than data left by an
        // earlier test in the same class loader.
        HomeFragment.dashboardInfo = null;
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "home@example.test", true);
        Intent next = splashLeadsTo();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        // Building the dashboard from the splash's own Intent keeps any extras the splash put on
        // it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        assertNotNull("home tab loaded no dashboard data", HomeFragment.dashboardInfo);
        assertTrue(dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
    }
}
