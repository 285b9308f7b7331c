/*
 * Exercises the signup screen reached through the login screen's Register link. It covers creating
 * an email account, each validation message in the order the screen checks them, and the legal
 * links that open web pages. Submitting sets gender, birth date and the terms box through the real
 * views, then waits until a new screen opens or a toast appears. The login tests also use the
 * submit helper to finish a social signup. Accounts are read back from the TestBackend store to
 * confirm what the server saved.
 */
package com.obneria.hca.SplashLoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.WebViewActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.AddProfileActivity;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.Activities.SignupActivity;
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignupActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Before
    public void signedOut() {
        // Each test starts signed out, with no leftover toast to satisfy a wait.
        AppPref.logoutUser(context);
        FirebaseAuth.getInstance().signOut();
        TestBackend.signPackage(context);
        ShadowToast.reset();
    }

    /** Picks the birth date, gender and T&C, taps Submit and returns the screen opened (null if none). */
    static Intent submit(SignupActivity signup, int year, int month, int day, int genderId) {
        ((RadioButton) signup.findViewById(genderId)).setChecked(true);
        // The birth-date label opens a DatePickerDialog, taken as the latest dialog shown.
        signup.findViewById(R.id.tvDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, as DatePicker months are.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback so the label holds the date before Submit is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) signup.findViewById(R.id.cbTC)).setChecked(true);
        signup.findViewById(R.id.btnSubmit).performClick();
        // A successful signup opens a screen; a refused one shows a toast instead, and the helper
        // then returns null.
        TestBackend.idleUntil(() -> LoginActivityTest.opened(signup) || ShadowToast.getLatestToast() != null);
        return LoginActivityTest.nextScreen(signup);
    }

    private static SignupActivity openSignupFromLogin() {
        // Going through the Register link builds signup from the intent the login screen sends,
        // just as a user would arrive.
        LoginActivity login = LoginActivityTest.openLogin();
        login.findViewById(R.id.tvRegister).performClick();
        Intent next = LoginActivityTest.nextScreen(login);
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignupActivity.class, next).setup().get();
    }

    private static void fill(SignupActivity signup, String email, String password, String confirm) {
        ((EditText) signup.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signup.findViewById(R.id.etPassword)).setText(password);
        ((EditText) signup.findViewById(R.id.etCnfPassword)).setText(confirm);
    }

    @Test
    public void emailSignupCreatesAccountAndOpensProfileSetup() {
        SignupActivity signup = openSignupFromLogin();
        fill(signup, "signup@example.test", "abc123", "abc123");

        Intent next = submit(signup, 1985, Calendar.MARCH, 7, R.id.rbMale);

        assertEquals(AddProfileActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = TestBackend.SERVER.store.userByEmail("signup@example.test");
        assertTrue(TestBackend.SERVER.store.passwordMatches(user, "abc123"));
        assertEquals("male", user.get("gender").getAsString());
        Calendar born = Calendar.getInstance();
        // birth_date is stored in seconds, so it is multiplied by 1000 for Calendar; only the year
        // and month are compared.
        born.setTimeInMillis(Long.parseLong(user.get("birth_date").getAsString()) * 1000);
        assertEquals(1985, born.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, born.get(Calendar.MONTH));
        assertEquals(user.get("secure_token").getAsString(), AppPref.getSecureToken(context));
        // The Firebase user created during signup is linked to the stored account.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.get("firebase_auth_id").getAsString());
        assertTrue(AppPref.isLoggedIn(context));
    }

    @Test
    public void signupChecksEachFieldAndKnownEmail() {
        SignupActivity signup = openSignupFromLogin();
        EditText email = signup.findViewById(R.id.etEmail);
        EditText password = signup.findViewById(R.id.etPassword);
        EditText confirm = signup.findViewById(R.id.etCnfPassword);
        TextView dob = signup.findViewById(R.id.tvDob);

        // Each submit fails exactly one check, moving field by field in the order the screen
        // checks them.
        fill(signup, "", "abc123", "abc123");
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter email address", email.getError().toString());
        // An address with no dot after the @ counts as invalid.
        fill(signup, "signuprules@example", "abc123", "abc123");
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter valid email address", email.getError().toString());
        // Spaces around the email pass its check, so the capital-letter password is what fails.
        fill(signup, " signuprules@example.test ", "ABC123", "ABC123");
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals(signup.getString(R.string.password_error), password.getError().toString());
        fill(signup, "signuprules@example.test", "abc123", "");
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter confirm password", confirm.getError().toString());
        fill(signup, "signuprules@example.test", "abc123", "abc124");
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Password not matches", confirm.getError().toString());
        fill(signup, "signuprules@example.test", "abc123", "abc123");
        signup.findViewById(R.id.btnSubmit).performClick();
        // Once the fields are valid, the terms box is checked next and the birth date after it.
        assertEquals("You need to agree out T&C to Continue", ShadowToast.getTextOfLatestToast());
        ((CheckBox) signup.findViewById(R.id.cbTC)).setChecked(true);
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select birth date", ShadowToast.getTextOfLatestToast());
        assertEquals("Please select birth date", dob.getError().toString());
        // After idling no account exists, so none of these attempts sent a signup request.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestBackend.SERVER.store.userByEmail("signuprules@example.test"));

        // The latest birth date offered is ten years back.
        dob.performClick();
        long max = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate();
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        // The picker's latest date is compared to now minus ten years within one minute, allowing
        // for the time between the two clock reads.
        assertTrue(Math.abs(max - tenYearsAgo.getTimeInMillis()) < 60_000);
        ShadowDialog.getLatestDialog().dismiss();

        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.store.newUser("taken@example.test", "abc123");
        }
        // Reset so the earlier birth-date toast cannot end the submit wait.
        ShadowToast.reset();
        fill(signup, "taken@example.test", "abc123", "abc123");
        // The server refuses a taken email, so no screen opens.
        assertNull(submit(signup, 1990, 1, 1, R.id.rbFemale));
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalLinksOpenWebPages() {
        SignupActivity signup = openSignupFromLogin();
        signup.findViewById(R.id.tvTc).performClick();
        assertPage(signup, "Terms & Conditions");
        signup.findViewById(R.id.tvPp).performClick();
        assertPage(signup, "Privacy Policy");
        TextView terms = signup.findViewById(R.id.terms_conditions);
        // The consent sentence holds three clickable spans, and the test expects them in the order
        // Terms, Privacy, Disclaimer.
        ClickableSpan[] spans = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        String[] titles = {"Terms & Conditions", "Privacy Policy", "Disclaimer"};
        for (int i = 0; i < 3; i++) {
            // Each span's onClick is called on the text view, as a tap on that phrase would do.
            spans[i].onClick(terms);
            assertPage(signup, titles[i]);
        }
    }

    private static void assertPage(SignupActivity signup, String title) {
        Intent page = LoginActivityTest.nextScreen(signup);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page screen is built from the sent intent to check its title and that its WebView
        // loads the URL passed in the data extra.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(page.getStringExtra("data"), shadowOf((WebView) web.findViewById(R.id.wvMain)).getLastLoadedUrl());
    }
}
