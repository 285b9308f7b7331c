/*
 * Checks two routes from the dashboard back to the login screen. Logging out from the drawer
 * clears the login flag, secure token and payment id and signs out of Firebase, but keeps the
 * device token. After it the backend no longer finds a user by the old token. Tapping chat without
 * a Firebase account, after the backend has given the user a new token, also ends at login with an
 * expired-session toast. clean resets toasts and Firebase before each test, and loggedOutTo waits
 * through LoginActivityTest's helpers for the login screen to open.
 */
package com.obneria.hca.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.LoginActivityTest;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;

import org.junit.Before;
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
public class DashboardLogoutTest {

    /**
     * The application context is the one AppPref reads and writes, so the checks see the same
     * stored values the app uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Before
    public void clean() {
        // Without these resets a toast or Firebase user left over from an earlier test could
        // satisfy or spoil this test's checks.
        ShadowToast.reset();
        FirebaseAuth.getInstance().signOut();
    }

    private static Intent loggedOutTo(DashboardActivity dashboard) {
        TestBackend.idleUntil(() -> LoginActivityTest.opened(dashboard));
        return LoginActivityTest.nextScreen(dashboard);
    }

    @Test
    public void logoutFromDrawerEndsSessionAndOpensLogin() {
        JsonObject user = TestBackend.signIn(context, "logout@example.test", true);
        // The token is kept so that after logout the test can check the backend no longer maps it
        // to a user.
        String token = user.get("secure_token").getAsString();
        // A payment id and a device token are stored so the test can see which one logout clears
        // and which it keeps.
        AppPref.savePaymentId(context, "pay_1");
        AppPref.saveDeviceToken(context, "device-1");
        // Creating an account gives Firebase a current user for logout to sign out; the idle lets
        // that task complete.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("logout@example.test", "logout@example.test");
        shadowOf(Looper.getMainLooper()).idle();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // Opening the drawer makes its version label and logout entry available to read and tap.
        dashboard.findViewById(R.id.ivMenu).performClick();
        assertEquals("App version 1.0 (1)", ((TextView) dashboard.findViewById(R.id.tvVersion)).getText().toString());
        dashboard.findViewById(R.id.tvLogout).performClick();

        assertEquals(LoginActivity.class.getName(), loggedOutTo(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertFalse(AppPref.isLoggedIn(context));
        assertEquals("", AppPref.getSecureToken(context));
        assertEquals("", AppPref.getPaymentId(context));
        assertEquals("the device keeps its token", "device-1", AppPref.getDeviceToken(context));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull("the old token no longer opens a session", TestBackend.SERVER.store.userByToken(token));
    }

    @Test
    public void chatWithoutFirebaseAccountLogsOutEvenWhenSessionExpired() {
        JsonObject user = TestBackend.signIn(context, "logoutchat@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        synchronized (TestBackend.SERVER.store) {
            // Under the store lock the backend gives the user a new token after the dashboard is
            // up, the case the test's name calls an expired session.
            TestBackend.SERVER.store.newToken(user);
        }

        dashboard.findViewById(R.id.ivChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chat tap shows a confirmation dialog; tvYes accepts it, starting the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();

        assertEquals(LoginActivity.class.getName(), loggedOutTo(dashboard).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Your session has expired, please log in again"));
        assertFalse(AppPref.isLoggedIn(context));
    }
}
