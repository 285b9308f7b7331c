/*
 * Covers the login screen and the screens it leads to: email sign-in, the Google and Facebook
 * flows that hand new accounts to signup, and password reset. Each test seeds accounts straight
 * into the TestBackend store and taps the real views. It then waits with TestBackend.idleUntil
 * until the screen opens a new activity or shows a toast. The static helpers opened, nextScreen
 * and openLogin are also used by the other test classes here to read the next started screen while
 * skipping componentless intents. Before each test the saved session and the Firebase user are
 * cleared, so every test starts signed out.
 */
package com.obneria.hca.SplashLoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.AddProfileActivity;
import com.obneria.hca.SplashLoginSignup.Activities.ForgotPassword;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.Activities.SignupActivity;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Dashboard.Beans.SocialLoginBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    /** The account the Google and Facebook stand-ins sign in. */
    private static final String SOCIAL_EMAIL = "user@example.test";

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Before
    public void signedOut() {
        // Clearing saved prefs and the Firebase user makes each test start signed out; the social
        // account is removed so the Google and Facebook sign-ins create it afresh.
        AppPref.logoutUser(context);
        FirebaseAuth.getInstance().signOut();
        TestBackend.signPackage(context);
        // Store edits hold the store's monitor, as the other store writes in these tests do.
        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.store.users.removeIf(u -> u.get("email_id").getAsString().equals(SOCIAL_EMAIL));
        }
    }

    private static JsonObject account(String email, String password, boolean profileCompleted) {
        synchronized (TestBackend.SERVER.store) {
            // The account goes straight into the store, skipping signup; tests keep the returned
            // record and read it after the app's requests, since those requests update that same
            // record.
            JsonObject user = TestBackend.SERVER.store.newUser(email, password);
            user.addProperty("full_name", "Jo Login");
            // The profile flag decides where a login goes: 1 leads to the dashboard and 0 to
            // profile setup, as the rules test shows.
            user.addProperty("is_profile_completed", profileCompleted ? "1" : "0");
            user.addProperty("user_weight", "70");
            return user;
        }
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void tapLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // Validation runs during the click itself, so field errors can be read right away; any
        // network work proceeds only as the looper is idled.
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Types the credentials, taps Log in and returns the screen the login opened (null if none). */
    private static Intent logIn(LoginActivity login, String email, String password) {
        // Clearing toasts first keeps an earlier toast from ending the wait at once.
        ShadowToast.reset();
        tapLogin(login, email, password);
        // A failed login shows a toast and opens nothing, so the wait ends on either outcome.
        TestBackend.idleUntil(() -> opened(login) || ShadowToast.getLatestToast() != null);
        return nextScreen(login);
    }

    static LoginActivity openLogin() {
        ShadowToast.reset();
        // setup() takes the activity through create, start and resume, so its views are ready to
        // tap.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Whether the activity opened a screen; permission requests (no component) are passed over. */
    public static boolean opened(Activity activity) {
        // Intents without a component, such as permission requests, are popped and dropped so they
        // never count as a screen; an intent with a component is only peeked and left for
        // nextScreen to take.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        return next != null;
    }

    /** The next screen the activity opened, or null. */
    public static Intent nextScreen(Activity activity) {
        // Calling opened first discards any componentless intents queued ahead of the screen.
        return opened(activity) ? shadowOf(activity).getNextStartedActivity() : null;
    }

    @Test
    public void emailLoginOpensDashboard() {
        JsonObject user = account("login@example.test", "abc123", true);
        LoginActivity login = openLogin();

        Intent next = logIn(login, "login@example.test", "abc123");

        assertEquals(DashboardActivity.class.getName(), className(next));
        assertTrue(login.isFinishing());
        assertEquals(user.get("secure_token").getAsString(), AppPref.getSecureToken(context));
        assertEquals("Jo Login", AppPref.getName(context));
        assertEquals("70", AppPref.getUserWeight(context));
        assertEquals("firebase sign-in precedes users/login", FirebaseAuth.getInstance().getCurrentUser().getUid(),
                user.get("firebase_auth_id").getAsString());
    }

    @Test
    public void emailLoginAfterBackFromRegisterOpensDashboard() {
        account("loginafterregister@example.test", "abc123", true);
        // The controller is kept so the test can walk the login screen through the lifecycle of
        // leaving for Register and coming back.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        login.findViewById(R.id.tvRegister).performClick();
        // The calls follow Android's order when one activity starts another: the old one pauses,
        // the new one is created and resumed, then the old one stops.
        loginScreen.pause();
        ActivityController<SignupActivity> signupScreen =
                Robolectric.buildActivity(SignupActivity.class, nextScreen(login)).setup();
        loginScreen.stop();

        // Going back reverses this: signup finishes and pauses, login restarts and resumes, and
        // only then is signup stopped and destroyed.
        signupScreen.get().finish();
        signupScreen.pause();
        loginScreen.restart().start().resume();
        signupScreen.stop().destroy();

        // Login must still complete after this round trip.
        Intent next = logIn(login, "loginafterregister@example.test", "abc123");
        assertNotNull("the Login screen answers its own sign-in", next);
        assertEquals(DashboardActivity.class.getName(), className(next));
    }

    @Test
    public void loginChecksInputRejectsWrongPasswordAndRoutesIncompleteProfile() {
        account("loginrules@example.test", "abc123", false);
        LoginActivity login = openLogin();
        EditText email = login.findViewById(R.id.etEmail);
        EditText password = login.findViewById(R.id.etPassword);

        // A leading space fails the email check here, unlike signup, which accepts surrounding
        // spaces.
        tapLogin(login, " loginrules@example.test", "abc123");
        assertEquals("Please provide email", email.getError().toString());
        tapLogin(login, "loginrules@example.test", "");
        assertEquals("Please enter password", password.getError().toString());
        // Each rejected password differs from the accepted abc123 in one way: too short, capital
        // letters, a space, or no digit.
        for (String bad : new String[]{"abc12", "ABC123", "abc 123", "abcdefgh"}) {
            // Clearing the error first makes each check see the error this tap set, not the
            // previous one.
            password.setError(null);
            tapLogin(login, "loginrules@example.test", bad);
            assertEquals(bad, login.getString(R.string.password_error), password.getError().toString());
        }
        // Running all posted work shows that none of the rejected taps started a sign-in.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("no login ran", nextScreen(login));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the rest of the test.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the screen shows a dialog and does not sign in to Firebase.
        shadowOf(network).setActiveNetworkInfo(null);
        tapLogin(login, "loginrules@example.test", "abc123");
        assertEquals("No Internet Connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        shadowOf(network).setActiveNetworkInfo(online);

        // A wrong password reaches the server and ends only in a toast.
        assertNull(logIn(login, "loginrules@example.test", "wrong123"));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.isLoggedIn(context));

        // The right password now succeeds, and because this account's profile is incomplete the
        // app opens profile setup.
        assertEquals(AddProfileActivity.class.getName(), className(logIn(login, "loginrules@example.test", "abc123")));
    }

    @Test
    public void googleSignInOfNewAccountOpensSignupToComplete() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.ivGoogle).performClick();
        // The Google button starts an activity for a result; its request is taken so the test can
        // answer it below.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Draining the started-activity queue here means the wait below ends only on a screen
        // opened after the result.
        nextScreen(login);
        assertEquals(LoginActivity.GOOGLE_SIGNIN, request.requestCode);
        // The request intent itself is returned as the result data with RESULT_OK.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        // The result leads to sign-in work in the background, so the test waits for the next
        // screen.
        TestBackend.idleUntil(() -> opened(login));

        Intent next = nextScreen(login);
        assertEquals(SignupActivity.class.getName(), className(next));
        // Signup receives the new account as a SocialLoginBean in the data extra, and its id must
        // match the stored record.
        SocialLoginBean bean = (SocialLoginBean) next.getSerializableExtra("data");
        JsonObject user = TestBackend.SERVER.store.userByEmail(SOCIAL_EMAIL);
        assertEquals(user.get("id").getAsString(), bean.getId());
        assertFalse(user.get("google_account_id").getAsString().isEmpty());
        assertEquals("Local User", user.get("full_name").getAsString());

        // Building signup from that same intent shows the social path: the email is filled in and
        // the password field is hidden.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
        assertEquals(SOCIAL_EMAIL, ((EditText) signup.findViewById(R.id.etEmail)).getText().toString());
        assertEquals(View.GONE, signup.findViewById(R.id.etPassword).getVisibility());
        // Month 4 is zero-based, as DatePicker months are, so this is May 12, 1990.
        Intent afterSignup = SignupActivityTest.submit(signup, 1990, 4, 12, R.id.rbFemale);
        assertEquals(AddProfileActivity.class.getName(), className(afterSignup));
        assertEquals("female", user.get("gender").getAsString());
        // The session token saved after signup is the one delivered in the bean.
        assertEquals(bean.getSecureToken(), AppPref.getSecureToken(context));
        assertTrue(AppPref.isLoggedIn(context));
    }

    @Test
    public void facebookSignInOfNewAccountOpensSignupToComplete() {
        // No internet here: the profile-picture download goes to a closed loopback proxy and fails.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            LoginActivity login = openLogin();
            login.findViewById(R.id.ivFacebook).performClick();
            ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            nextScreen(login);
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
            TestBackend.idleUntil(() -> opened(login));

            Intent next = nextScreen(login);
            assertEquals(SignupActivity.class.getName(), className(next));
            JsonObject user = TestBackend.SERVER.store.userByEmail(SOCIAL_EMAIL);
            assertEquals("100000000000001", user.get("facebook_id").getAsString());
            assertEquals("the picture URL stands when its download fails",
                    "https://graph.facebook.com/100000000000001/picture?type=normal", user.get("profile_image_url").getAsString());
        } finally {
            // Clearing the JVM-wide proxy settings in finally keeps them from reaching later
            // tests, even when an assertion fails.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() {
        JsonObject user = account("forgotpassword@example.test", "old123", true);
        LoginActivity login = openLogin();
        login.findViewById(R.id.tvForgetPassword).performClick();
        Intent next = nextScreen(login);
        assertEquals(ForgotPassword.class.getName(), className(next));

        // The reset screen is built from the intent the login screen sent.
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next).setup().get();
        EditText code = forgot.findViewById(R.id.entercodeEditText);
        ((EditText) forgot.findViewById(R.id.etEmail)).setText("nobody@example.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // An unknown email ends in a toast, and the code field stays hidden.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No account is registered with this email", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, code.getVisibility());

        ((EditText) forgot.findViewById(R.id.etEmail)).setText("forgotpassword@example.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // The code field appears once the server has issued a reset code, which the test then
        // reads from the server's table.
        TestBackend.idleUntil(() -> code.getVisibility() == View.VISIBLE);
        String sent = TestBackend.SERVER.users.resetCodes.get("forgotpassword@example.test");
        assertEquals(6, sent.length());

        ShadowToast.reset();
        // Whichever of the two fixed codes differs from the one sent is used, so this code is
        // always wrong.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        EditText confirm = forgot.findViewById(R.id.etCnfPassword);
        ((EditText) forgot.findViewById(R.id.etPassword)).setText("new123");
        confirm.setText("new124");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // A mismatched confirmation is caught before any request, so the error is there at once.
        assertEquals("Password not matches", confirm.getError().toString());
        confirm.setText("new123");
        forgot.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid or expired code", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the old password in place.
        assertTrue(TestBackend.SERVER.store.passwordMatches(user, "old123"));

        code.setText(sent);
        forgot.findViewById(R.id.btnSubmit).performClick();
        // A good code sets the new password and the screen finishes.
        TestBackend.idleUntil(forgot::isFinishing);
        assertTrue(forgot.isFinishing());
        assertFalse(TestBackend.SERVER.store.passwordMatches(user, "old123"));

        // Each login uses a fresh login screen; the old password now fails and the new one opens
        // the dashboard.
        assertNull(logIn(openLogin(), "forgotpassword@example.test", "old123"));
        assertEquals(DashboardActivity.class.getName(), className(logIn(openLogin(), "forgotpassword@example.test", "new123")));
    }
}
