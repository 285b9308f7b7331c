/*
 * Robolectric tests of the profile screens, run against the in-process test backend.
 * openProfileTab signs in a fresh user and writes the same body values to the backend's user
 * record and to AppPref. It then opens the dashboard's profile tab, and each test clicks from
 * there into the basic, medical, goal, food-preference or photo flows. Assertions read the saved
 * fields from the backend record, from prefs and from the screens. Static app state (weight unit,
 * city, country, recorded toasts) is reset around each test because some tests change it.
 */
package com.obneria.hca.Profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.ProfileFragment;
import com.obneria.hca.HcaApp;
import com.obneria.hca.Profile.Activities.BasicProfileInfoActivity;
import com.obneria.hca.Profile.Activities.FoodPrefActivity;
import com.obneria.hca.Profile.Activities.GoalProfileActivity;
import com.obneria.hca.Profile.Activities.MedicalProfileActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.LoginActivityTest;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Paused looper mode keeps posted main-thread work queued until the test idles the looper. That is
 * why clicks that update the UI are followed by idle() or TestBackend.idleUntil.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so the summary test can pause and resume the dashboard, which makes the profile tab
     * show the saved target.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dashboard;
    /**
     * The backend's own record for the signed-in user. Assertions read saved fields from it, so
     * they check what the server stored rather than what a screen shows.
     */
    private JsonObject user;

    @BeforeClass
    public static void backend() {
        // Fails the class once, up front, when the shared backend is missing, instead of every
        // test failing on a null server.
        assertNotNull(TestBackend.SERVER);
    }

    @Before
    public void reset() {
        // Shown toasts are recorded across tests, so they are cleared to stop showedToast matching
        // a message from an earlier test.
        ShadowToast.reset();
        // The weight unit is static app state and the basic-profile test switches it to pounds, so
        // each test starts again from kilograms.
        HcaApp.changeWeightToKg(context);
        // City is static too; the summary test sets it to Austin.
        Constants.City = "";
    }

    @After
    public void country() {
        // Puts country and city back after each test so static values left by one test do not
        // reach the next.
        Constants.Country = "USA";
        Constants.City = "";
    }

    /**
     * Runs the tasks now due on the paused main looper. Steps that wait on a backend reply use
     * TestBackend.idleUntil with a condition instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in user of 70 kg, 65 in, target 65 kg, on the dashboard's profile tab. */
    private ProfileFragment openProfileTab(String email) {
        // Each test passes its own email, so it gets its own user record. The fixed values are
        // written to that record under the store lock so they match what the screens load from the
        // server.
        user = TestBackend.signIn(context, email, true);
        synchronized (TestBackend.SERVER.store) {
            user.addProperty("user_weight", "70");
            user.addProperty("user_height", "65");
            user.addProperty("target_weight", "65");
            user.addProperty("gender", "male");
            user.addProperty("allergic_condition_ids", "2,5");
            user.addProperty("medical_condition_ids", "3");
        }
        // The same values go into local prefs so both sides agree: 70 kg, 65 in, target 65 kg,
        // male, allergy ids 2 and 5, condition id 3.
        AppPref.saveUserWeight(context, "70");
        AppPref.saveUserHeight(context, "65");
        AppPref.saveTargetWeight(context, "65");
        AppPref.saveGender(context, "male");
        AppPref.saveAllergicConditions(context, "2,5");
        AppPref.saveMedicalConditions(context, "3");
        // A fixed created-on value gives the tab a join date to show after "User since ".
        AppPref.saveCreatedOn(context, 1_600_000_000L);
        // setup() takes the dashboard through create, start and resume, so it is fully shown
        // before the profile tab is clicked.
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        // The tab switch commits a fragment transaction, which runs only once the looper is idled.
        dashboard.findViewById(R.id.rbProfile).performClick();
        idle();
        // The profile fragment is found by type among the attached fragments. If none is attached,
        // the helper fails with "no profile tab".
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                return (ProfileFragment) fragment;
            }
        }
        throw new AssertionError("no profile tab");
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row of the profile tab and checks that the dashboard started exactly the expected
     * activity type. It then builds and sets up that activity from the same Intent, so its extras
     * reach it.
     */
    private <T extends Activity> T openFromProfile(ProfileFragment profile, int id, Class<T> type) {
        profile.getView().findViewById(id).performClick();
        Intent next = LoginActivityTest.nextScreen(dashboard);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void basicProfileSavesInKgAndInchesWhateverUnitIsShown() {
        ProfileFragment profile = openProfileTab("basicprofile@example.test");
        BasicProfileInfoActivity basic = openFromProfile(profile, R.id.llBasicProfile, BasicProfileInfoActivity.class);
        EditText weight = basic.findViewById(R.id.etCurrWeight);
        EditText height = basic.findViewById(R.id.etHeight);
        // The screen opens in the stored unit, kilograms, showing the seeded 70.
        assertEquals("70", weight.getText().toString());

        // Switching to pounds converts the shown value: 70 kg × 2.20462 ≈ 154.32 lb.
        basic.findViewById(R.id.tvWeightMeasure).performClick();
        assertEquals("154.32", weight.getText().toString());
        // 165.35 lb is typed so that saving converts it back to 165.35 / 2.20462 ≈ 75 kg.
        weight.setText("165.35");
        // Switching the height unit turns the seeded 65 in into centimetres: 65 × 2.54 = 165.1.
        basic.findViewById(R.id.tvHeightMeasure).performClick();
        assertEquals("165.1", height.getText().toString());
        // 170 cm is stored in inches: 170 / 2.54 ≈ 66.93.
        height.setText("170");
        ((EditText) basic.findViewById(R.id.etName)).setText("Jo Profile");
        ((RadioButton) basic.findViewById(R.id.rbFemale)).setChecked(true);
        ((RadioButton) basic.findViewById(R.id.rbDailly)).setChecked(true);
        // Save sends a request, and the success toast appears only after the backend replies,
        // hence the wait.
        basic.findViewById(R.id.tvDone).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("Profile updated successfully"));

        assertTrue(ShadowToast.showedToast("Profile updated successfully"));
        // Whatever unit is showing, the server receives kilograms and inches.
        assertEquals("75", user.get("user_weight").getAsString());
        assertEquals("66.93", user.get("user_height").getAsString());
        assertEquals("65", user.get("target_weight").getAsString());
        assertEquals("Jo Profile", user.get("full_name").getAsString());
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("daily", user.get("frequently_exercise").getAsString());
        // BMI from the stored values: 66.93 in ≈ 1.70 m, and 75 / 1.70² ≈ 25.95, which is shown
        // with one decimal as 26.0.
        assertEquals("26.0", user.get("user_bmi").getAsString());
        assertEquals("75", AppPref.getUserWeight(context));
        assertEquals("26.0 (BMI)", text(basic.getWindow().getDecorView(), R.id.tvBmi));
        // Saving while pounds are shown switches the app-wide unit, which is why the @Before
        // method resets it.
        assertEquals("saving in pounds makes pounds the app's unit", "Lb", HcaApp.WEIGHTMEASURE);
        // A second save with no edits must not convert again. If the shown pounds or centimetres
        // were read as kilograms or inches, the stored 75 and 66.93 would change.
        ShadowToast.reset();
        basic.findViewById(R.id.tvDone).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("Profile updated successfully"));
        assertEquals("saving again keeps the weight", "75", user.get("user_weight").getAsString());
        assertEquals("saving again keeps the height", "66.93", user.get("user_height").getAsString());

        // An OK result delivered to the dashboard makes the profile tab reload. The stored 75 kg
        // then shows in the current pound unit as 165 Lb.
        shadowOf(dashboard).receiveResult(new Intent(context, BasicProfileInfoActivity.class), Activity.RESULT_OK, null);
        idle();
        assertEquals("Jo Profile", text(profile.getView(), R.id.tvUserName));
        assertEquals("165 Lb", text(profile.getView(), R.id.tvCurrWeight));
    }

    @Test
    public void basicProfileNeedsNameAndDropsInvalidTargetWeight() {
        ProfileFragment profile = openProfileTab("basicrules@example.test");
        BasicProfileInfoActivity basic = openFromProfile(profile, R.id.llBasicProfile, BasicProfileInfoActivity.class);
        ((EditText) basic.findViewById(R.id.etName)).setText("  ");
        // A name of only spaces is refused with a toast before anything is sent, so after idling
        // the server still holds the default name.
        basic.findViewById(R.id.tvDone).performClick();
        assertTrue(ShadowToast.showedToast("Please enter name"));
        idle();
        assertEquals("Test User", user.get("full_name").getAsString());

        ShadowToast.reset();
        ((EditText) basic.findViewById(R.id.etName)).setText("Jo");
        ((EditText) basic.findViewById(R.id.etTargetWeight)).setText("sixty");
        // A non-numeric target weight is dropped rather than refused. The save still goes through
        // with the new name, and the stored target and weight stay 65 and 70.
        basic.findViewById(R.id.tvDone).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("Profile updated successfully"));
        assertEquals("Jo", user.get("full_name").getAsString());
        assertEquals("65", user.get("target_weight").getAsString());
        assertEquals("70", user.get("user_weight").getAsString());
        // Nothing was shown in pounds, so the app-wide unit stays kilograms.
        assertEquals("KG", HcaApp.WEIGHTMEASURE);
    }

    @Test
    public void profilePhotoIsUploadedAndServedByBackend() throws Exception {
        ProfileFragment profile = openProfileTab("photo@example.test");
        // Tapping the photo starts the crop screen for a result rather than picking an image
        // directly.
        profile.getView().findViewById(R.id.ivUserProfile).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The cropper stand-in asks for a picture; the user picks one from the gallery.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper starts its own picker for a result, and that Intent is reused when answering
        // it.
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A real 40×40 PNG is encoded and registered under the content URI, so whatever opens that
        // URI reads valid image bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Answering the picker with the URI lets the cropper set its result and finish.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(cropper.isFinishing());

        // The cropper's result code and Intent are handed back to the dashboard under the original
        // crop request, as the framework would route them.
        shadowOf(dashboard).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload runs over the network, and the image URL appears in prefs only once it
        // completes.
        TestBackend.idleUntil(() -> AppPref.getProfileImage(context).length() > 0);

        // The URL must be the same in prefs and on the server, point under the backend's files/
        // path, and name a stored file by its last path segment.
        String url = AppPref.getProfileImage(context);
        assertEquals(url, user.get("profile_image_url").getAsString());
        assertTrue(url.startsWith(TestBackend.SERVER.baseUrl() + "files/"));
        byte[] stored = TestBackend.SERVER.files.get(url.substring(url.lastIndexOf('/') + 1));
        assertTrue(stored.length > 0);
        // Fetching the URL from the running backend must return exactly the stored bytes.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(stored, served.readAllBytes());
        }
    }

    @Test
    public void cancelledOrFailedCropUploadsNothing() {
        ProfileFragment profile = openProfileTab("photorules@example.test");
        profile.getView().findViewById(R.id.ivUserProfile).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(dashboard).getNextStartedActivityForResult();
        // A cancelled crop must leave the server's image URL empty.
        shadowOf(dashboard).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals("", user.get("profile_image_url").getAsString());

        profile.getView().findViewById(R.id.ivUserProfile).performClick();
        crop = shadowOf(dashboard).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The picker answers OK but with an Intent carrying no data. The cropper then reports a
        // failure, the dashboard shows the exception text in a toast, and nothing is uploaded.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(dashboard).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertTrue(ShadowToast.showedToast("Cropping failed: java.lang.IllegalStateException: No image was picked"));
        assertEquals("", user.get("profile_image_url").getAsString());
        assertEquals("", AppPref.getProfileImage(context));
    }

    /** Opens the checklist behind a label, toggles the given rows and confirms. */
    private static void toggle(TextView label, int... rows) {
        // The click opens the label's checklist dialog, taken as the latest alert dialog shown.
        label.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Rows show their saved check marks once laid out.
        dialog.getListView().measure(0, 0);
        dialog.getListView().layout(0, 0, 1080, 1920);
        // Each listed index is toggled, so a row that was already checked becomes unchecked.
        for (int row : rows) {
            shadowOf(dialog).clickOnItem(row);
        }
        // The positive button applies the choices to the label, and idling runs that update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void medicalProfileShowsAndSavesConditions() {
        ProfileFragment profile = openProfileTab("conditions@example.test");
        MedicalProfileActivity medical = openFromProfile(profile, R.id.llMedicalProfile, MedicalProfileActivity.class);
        TextView allergies = medical.findViewById(R.id.tvAllergy);
        TextView conditions = medical.findViewById(R.id.tvMedicalConditions);
        // Condition titles load from the backend, so the wait ends once the conditions label has
        // text.
        TestBackend.idleUntil(() -> conditions.length() > 0);
        // The seeded ids 2,5 and 3 are shown as their titles.
        assertEquals("Tree nuts, Gluten", allergies.getText().toString());
        assertEquals("High cholesterol", conditions.getText().toString());

        // Row 0 was unchecked, so toggling it adds Peanuts. Titles stay in list order, not click
        // order.
        toggle(allergies, 0);
        assertEquals("Peanuts, Tree nuts, Gluten", allergies.getText().toString());
        // Row 2 is the checked High cholesterol, so toggling it leaves no condition.
        toggle(conditions, 2);
        assertEquals("", conditions.getText().toString());
        medical.findViewById(R.id.tvDone).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("Medical profile updated successfully"));

        assertTrue(ShadowToast.showedToast("Medical profile updated successfully"));
        // The saved list is the new id 1 plus the seeded 2 and 5, in list order. An empty
        // selection is saved as an empty string, both on the server and in prefs.
        assertEquals("1,2,5", user.get("allergic_condition_ids").getAsString());
        assertEquals("", user.get("medical_condition_ids").getAsString());
        assertEquals("1,2,5", AppPref.getAllergicCondition(context));
        assertEquals("", AppPref.getMedicalConditions(context));
    }

    @Test
    public void medicalProfileMatchesWholeAllergyIds() {
        ProfileFragment profile = openProfileTab("allergyids@example.test");
        // An extra allergy with id 12 is added to the backend list and becomes the user's only
        // allergy, on the server and in prefs.
        JsonObject sesame = new JsonObject();
        sesame.addProperty("id", "12");
        sesame.addProperty("title", "Sesame");
        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.profile.allergies.add(sesame);
            user.addProperty("allergic_condition_ids", "12");
        }
        AppPref.saveAllergicConditions(context, "12");
        // The finally block removes the added allergy even if an assertion fails, because the
        // backend's allergy list is shared by every test.
        try {
            MedicalProfileActivity medical = openFromProfile(profile, R.id.llMedicalProfile, MedicalProfileActivity.class);
            TextView allergies = medical.findViewById(R.id.tvAllergy);
            TestBackend.idleUntil(() -> allergies.length() > 0);
            // Only Sesame may appear. Ids 1 and 2, whose digits occur in "12", must not match.
            assertEquals("Sesame", allergies.getText().toString());
            medical.findViewById(R.id.tvDone).performClick();
            TestBackend.idleUntil(() -> ShadowToast.showedToast("Medical profile updated successfully"));
            // Saving without changes keeps exactly 12.
            assertEquals("12", user.get("allergic_condition_ids").getAsString());
        } finally {
            synchronized (TestBackend.SERVER.store) {
                TestBackend.SERVER.profile.allergies.remove(sesame);
            }
        }
    }

    @Test
    public void profileSummaryGoalsAndFoodPreferences() {
        // City is set before the tab opens so the location line includes it.
        Constants.City = "Austin";
        ProfileFragment profile = openProfileTab("myprofile@example.test");
        android.view.View tab = profile.getView();
        // The tab shows weights with one decimal and the KG unit that each test starts from.
        assertEquals("70.0 KG", text(tab, R.id.tvCurrWeight));
        assertEquals("65.0 KG", text(tab, R.id.tvTargetWeight));
        // A target of 65 below the current 70 reads as losing weight.
        assertEquals(context.getString(R.string.weight_lose), text(tab, R.id.tvWeightstatus));
        assertEquals("Austin, USA", text(tab, R.id.tvLocation));
        assertEquals("myprofile@example.test", text(tab, R.id.tvMailId));
        assertTrue(text(tab, R.id.tvJoinDate).startsWith("User since "));

        GoalProfileActivity goal = openFromProfile(profile, R.id.llGoal, GoalProfileActivity.class);
        EditText target = goal.findViewById(R.id.etTargetWeight);
        assertEquals("65", target.getText().toString());
        // An empty target is refused with a toast and nothing is sent.
        target.setText("");
        goal.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowToast.showedToast("Please enter target weight"));
        target.setText("72");
        ((RadioButton) goal.findViewById(R.id.rb1_3Week)).setChecked(true);
        // Saving 72 with the 1–3 days option stores the target and the exercise code but leaves
        // the current weight at 70. The screen finishes once the reply arrives.
        goal.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(goal::isFinishing);
        assertEquals("72", user.get("target_weight").getAsString());
        assertEquals("1_3_days", user.get("frequently_exercise").getAsString());
        assertEquals("70", user.get("user_weight").getAsString());
        // Pausing and resuming the dashboard refreshes the tab. The new target 72, above 70, now
        // reads as gaining.
        controller.pause().resume();
        assertEquals("72.0 KG", text(tab, R.id.tvTargetWeight));
        assertEquals(context.getString(R.string.weight_gain), text(tab, R.id.tvWeightstatus));

        FoodPrefActivity food = openFromProfile(profile, R.id.llFoodPref, FoodPrefActivity.class);
        ListView cuisines = food.findViewById(R.id.lvCuisines);
        Spinner diets = food.findViewById(R.id.spDietPlan);
        // Cuisines and diet types load separately, so both adapters must be set before choosing.
        TestBackend.idleUntil(() -> cuisines.getAdapter() != null && diets.getAdapter() != null);
        // Every cuisine the backend has is listed.
        assertEquals(TestBackend.SERVER.profile.cuisines.size(), cuisines.getAdapter().getCount());
        // Checked rows 1 and 4 are saved as ids "2,5". The eating place comes from the
        // where_you_eat array at index 2, and the diet plan from the backend's diet type at index
        // 3.
        cuisines.setItemChecked(1, true);
        cuisines.setItemChecked(4, true);
        ((Spinner) food.findViewById(R.id.spFood)).setSelection(2);
        diets.setSelection(3);
        food.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(food::isFinishing);
        assertEquals("2,5", user.get("cuisine_ids").getAsString());
        assertEquals(context.getResources().getStringArray(R.array.where_you_eat)[2], user.get("food_mostly_eaten_at").getAsString());
        assertEquals(TestBackend.SERVER.profile.dietTypes.get(3).get("id").getAsString(), user.get("diet_plan").getAsString());
        // The cuisine choice is also kept locally under the "cuisines" key.
        assertEquals("2,5", AppPref.getString(context, "cuisines"));

        // Reopening the screen must show the saved rows checked again and others, such as row 0,
        // unchecked.
        FoodPrefActivity again = openFromProfile(profile, R.id.llFoodPref, FoodPrefActivity.class);
        ListView shown = again.findViewById(R.id.lvCuisines);
        TestBackend.idleUntil(() -> shown.getAdapter() != null);
        assertTrue(shown.isItemChecked(1) && shown.isItemChecked(4) && !shown.isItemChecked(0));
    }
}
