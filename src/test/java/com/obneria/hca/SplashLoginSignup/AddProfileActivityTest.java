/*
 * Drives the profile-setup screen end to end under Robolectric with a paused main looper. Each
 * test signs a user in through TestBackend, opens AddProfileActivity and moves its ruler views
 * with synthetic touch drags. It fills the pages, which it finds through the fragment manager, and
 * presses Next until the dashboard opens. Page readouts are checked as values change, and the
 * stored user record and AppPref values are checked at the end. Constants.Country is a static
 * switch that changes which pages appear, so each test sets it and the @After hook returns it to
 * USA.
 */
package com.obneria.hca.SplashLoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.AddProfileActivity;
import com.obneria.hca.SplashLoginSignup.Fragments.BmiFragment;
import com.obneria.hca.SplashLoginSignup.Fragments.DietProfileFragment;
import com.obneria.hca.SplashLoginSignup.Fragments.MedicalProfileFragment;
import com.obneria.hca.SplashLoginSignup.Fragments.TargetBmiFragment;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddProfileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Reading the server here fails the whole class at once if TestBackend holds no server.
        assertNotNull(TestBackend.SERVER);
    }

    @After
    public void country() {
        // Country is shared static state; resetting it keeps the India test from changing later
        // tests in the same process.
        Constants.Country = "USA";
    }

    private static void idle() {
        // With the looper PAUSED, posted UI work runs only when the test idles it; advancing 100
        // ms also lets posts delayed by up to that long fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Drags a ruler so that it moves by the given number of units (positive: larger values). */
    static void drag(View scale, int units) {
        // One ruler unit is taken as 10 dp of travel; the finger starts at x = 500 and moves left
        // for positive units.
        float spacing = Utils.dp2px(scale.getContext(), 10);
        // Adding half a spacing in the direction of travel puts the end point midway between unit
        // marks: for 15 units the finger ends 15.5 spacings left of 500, and for -5 it ends 5.5
        // spacings right of it.
        float to = 500 - (units + Math.signum(units) / 2) * spacing;
        long t = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static View page(AddProfileActivity activity, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of the requested class; each page
        // of the flow is a fragment held by the activity's fragment manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test, naming the fragment class, when no such page is attached.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Opens the checklist behind a label, ticks the given rows and confirms. */
    private static void pick(View label, int... rows) {
        label.performClick();
        // The click is expected to show a multi-choice AlertDialog, and the latest dialog shown is
        // taken as that checklist.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int row : rows) {
            // Rows are zero-based list positions, so rows 0 and 2 tick the first and third
            // entries.
            shadowOf(dialog).clickOnItem(row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the label text and any follow-up views update before the caller reads them.
        idle();
    }

    private AddProfileActivity open(String email) {
        TestBackend.signIn(context, email, false);
        AddProfileActivity activity = Robolectric.buildActivity(AddProfileActivity.class).setup().get();
        // The diet plan list arrives in the background; waiting until the getter is non-null keeps
        // tests from reaching the diet dropdown before it has entries.
        TestBackend.idleUntil(() -> activity.getdietPlanListList() != null);
        return activity;
    }

    @Test
    public void onboardingStoresProfileAndOpensDashboard() {
        Constants.Country = "USA";
        AddProfileActivity activity = open("onboarding@example.test");
        View bmi = page(activity, BmiFragment.class);
        // The rulers start at 165 cm and 70 kg: +15 units gives 180 cm and +10 gives 80 kg, so BMI
        // is 80 / (1.80 × 1.80) = 24.69.
        drag(bmi.findViewById(R.id.svHeight), 15);
        drag(bmi.findViewById(R.id.svWeight), 10);
        assertEquals("5 ft 10 in | 180 cms", ((TextView) bmi.findViewById(R.id.tvFeet)).getText().toString());
        assertEquals("80 Kg   |  176 lbs", ((TextView) bmi.findViewById(R.id.tvWeight)).getText().toString());
        assertEquals("24.69 kg/m2", ((TextView) bmi.findViewById(R.id.tvBmiText)).getText().toString());
        assertEquals("Normal Weight", ((TextView) bmi.findViewById(R.id.tvObsLevel)).getText().toString());

        activity.findViewById(R.id.ivNext).performClick();
        idle();
        View target = page(activity, TargetBmiFragment.class);
        // The target ruler reads 70 kg before the drag, so -5 units stores a target of 65 kg.
        drag(target.findViewById(R.id.svWeight), -5);
        ((RadioButton) target.findViewById(R.id.rb3_5Week)).setChecked(true);
        assertEquals("You are 60% closer to your goal", ((TextView) activity.findViewById(R.id.tvCloseToGoal)).getText().toString());

        activity.findViewById(R.id.ivNext).performClick();
        idle();
        View diet = page(activity, DietProfileFragment.class);
        ((Spinner) diet.findViewById(R.id.spFood)).setSelection(1);
        // Cuisine rows 0 and 2 become ids 1 and 3 in cuisine_ids below; the label joins their
        // names with a comma and a space.
        pick(diet.findViewById(R.id.tvCuisine), 0, 2);
        assertEquals("American, Indian", ((TextView) diet.findViewById(R.id.tvCuisine)).getText().toString());

        activity.findViewById(R.id.ivNext).performClick();
        idle();
        View medical = page(activity, MedicalProfileFragment.class);
        // The free-text allergy field stays hidden until the Other row is picked.
        assertEquals(View.GONE, medical.findViewById(R.id.etAllergy).getVisibility());
        // Row 7 is Other; it is sent as the typed text in place of an id, giving 1,kiwi.
        pick(medical.findViewById(R.id.tvAllergy), 0, 7);
        assertEquals("picking Other asks for it", View.VISIBLE, medical.findViewById(R.id.etAllergy).getVisibility());
        ((EditText) medical.findViewById(R.id.etAllergy)).setText("kiwi");
        pick(medical.findViewById(R.id.tvMedicalConditions), 1);
        ((Spinner) medical.findViewById(R.id.spDiet)).setSelection(2);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals("Keto", ((TextView) medical.findViewById(R.id.tvDiet)).getText().toString());

        activity.findViewById(R.id.ivNext).performClick();
        // Saving posts the profile to the backend, so the test waits until a screen with a
        // component is opened.
        TestBackend.idleUntil(() -> LoginActivityTest.opened(activity));
        Intent next = LoginActivityTest.nextScreen(activity);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        // Height is saved in inches: 180 cm is 70.87 in, stored as 70, matching the 5 ft 10 in
        // readout.
        JsonObject user = TestBackend.SERVER.store.userByEmail("onboarding@example.test");
        assertEquals("70", user.get("user_height").getAsString());
        assertEquals("80", user.get("user_weight").getAsString());
        assertEquals("65", user.get("target_weight").getAsString());
        assertEquals("3_5_days", user.get("frequently_exercise").getAsString());
        assertEquals("1,3", user.get("cuisine_ids").getAsString());
        // Where the user eats is saved as the chosen spinner text, not its index.
        assertEquals(context.getResources().getStringArray(R.array.where_you_eat)[1], user.get("food_mostly_eaten_at").getAsString());
        assertEquals("1,kiwi", user.get("allergic_condition_ids").getAsString());
        assertEquals("kiwi", user.get("other_allergy").getAsString());
        assertEquals("2", user.get("medical_condition_ids").getAsString());
        assertEquals("2", user.get("diet_plan").getAsString());
        // A finished profile sets the completed flag to 1 and keeps the session token the server
        // issued.
        assertEquals("1", AppPref.getIsProfileCompleted(context));
        assertEquals(user.get("secure_token").getAsString(), AppPref.getSecureToken(context));
        assertEquals("80", AppPref.getUserWeight(context));
    }

    @Test
    public void indiaModeSkipsDietPageAndBmiBandsFollowBounds() {
        Constants.Country = "India";
        AddProfileActivity activity = open("onboardingindia@example.test");
        // The rbFour choice is hidden in India mode.
        assertEquals(View.GONE, activity.findViewById(R.id.rbFour).getVisibility());
        View bmi = page(activity, BmiFragment.class);
        TextView level = bmi.findViewById(R.id.tvObsLevel);
        // 165 cm: 50 kg is 18.37, 68 kg is 24.98 (below 25), 82 kg is 30.12.
        drag(bmi.findViewById(R.id.svWeight), -20);
        assertEquals("Underweight", level.getText().toString());
        drag(bmi.findViewById(R.id.svWeight), 18);
        assertEquals("24.98 kg/m2", ((TextView) bmi.findViewById(R.id.tvBmiText)).getText().toString());
        assertEquals("Normal Weight", level.getText().toString());
        // Drags accumulate: 70 - 20 + 18 + 14 = 82 kg, the weight saved below.
        drag(bmi.findViewById(R.id.svWeight), 14);
        assertEquals("Obesity", level.getText().toString());

        // Two Next presses pass the BMI and target pages; with the diet page skipped, the medical
        // page is now showing and no screen has opened yet.
        activity.findViewById(R.id.ivNext).performClick();
        idle();
        activity.findViewById(R.id.ivNext).performClick();
        idle();
        assertNull(LoginActivityTest.nextScreen(activity));
        // The third press submits the profile.
        activity.findViewById(R.id.ivNext).performClick();
        TestBackend.idleUntil(() -> LoginActivityTest.opened(activity));
        assertEquals(DashboardActivity.class.getName(), LoginActivityTest.nextScreen(activity).getComponent().getClassName());
        JsonObject user = TestBackend.SERVER.store.userByEmail("onboardingindia@example.test");
        // 165 cm is 64.96 in, stored as 64.
        assertEquals("64", user.get("user_height").getAsString());
        assertEquals("82", user.get("user_weight").getAsString());
        // No target drag was made, so the target stays at 70 kg.
        assertEquals("70", user.get("target_weight").getAsString());
        // No exercise choice was made, so do_not is sent.
        assertEquals("do_not", user.get("frequently_exercise").getAsString());
        // With the diet page skipped, no cuisines are sent.
        assertEquals("", user.get("cuisine_ids").getAsString());
    }
}
