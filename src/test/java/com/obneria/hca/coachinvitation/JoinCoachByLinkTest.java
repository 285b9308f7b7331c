/*
 * Follows a signed-out user who signs up after opening a coach's invitation link. LoginActivity is
 * started with the deep-link extras Splash would pass on, the user goes to the sign-up screen and
 * fills in every field, and the form is submitted. The test then checks that the backend holds a
 * pending request for that coach, tied to the user id the app stored. Because the main looper is
 * paused, asynchronous results are awaited with TestBackend.idleUntil.
 */
package com.obneria.hca.coachinvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.CoachScreens;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.Activities.SignupActivity;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JoinCoachByLinkTest {

    @BeforeClass
    public static void backend() {
        // Fails the class early if the shared test backend is null, since the coach request is
        // read back from it.
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void signUpThroughACoachsInvitationLink() {
        // Clearing the stored session first means the deep-link extras reach a signed-out login
        // screen rather than one that moves on immediately.
        AppPref.logoutUser(RuntimeEnvironment.getApplication());
        TestBackend.signPackage(RuntimeEnvironment.getApplication());
        // What Splash hands on once the coach's dynamic link resolved for a signed-out user.
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("from_deeplink", true).putExtra("deeplink_trainer_code", "C9003")
                .putExtra("deeplink_id", "9003").putExtra("deeplink_notify_id", "CPI");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromSplash).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        SignupActivity signup = CoachScreens.next(login, SignupActivity.class);

        ((EditText) signup.findViewById(R.id.etEmail)).setText("linked@example.test");
        ((EditText) signup.findViewById(R.id.etPassword)).setText("secret123");
        ((EditText) signup.findViewById(R.id.etCnfPassword)).setText("secret123");
        ((CheckBox) signup.findViewById(R.id.cbTC)).setChecked(true);
        signup.findViewById(R.id.tvDob).performClick();
        // The date of birth is set through the dialog that tvDob opens. DatePickerDialog months
        // are zero-based, so 0 is January. The explicit idle lets the dialog's result reach the
        // form before submit is clicked.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        signup.findViewById(R.id.btnSubmit).performClick();

        // The coach request is filed asynchronously after sign-up, so the test polls until a
        // request with the new email exists and then takes the first match.
        TestBackend.idleUntil(() -> TestBackend.SERVER.coaches.requests.stream()
                .anyMatch(r -> r.get("email_id").getAsString().equals("linked@example.test")));
        JsonObject request = TestBackend.SERVER.coaches.requests.stream()
                .filter(r -> r.get("email_id").getAsString().equals("linked@example.test")).findFirst().get();
        // The request must carry trainer 9003 from the link, be pending, and belong to the user id
        // the app saved, and the app must now count the user as logged in.
        assertEquals("9003", request.get("trainer_id").getAsString());
        assertEquals("pending", request.get("request_status").getAsString());
        assertEquals(AppPref.getUserId(signup), request.get("user_id").getAsString());
        assertTrue(AppPref.isLoggedIn(signup));
    }
}
