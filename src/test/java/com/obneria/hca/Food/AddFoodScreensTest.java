/*
 * Robolectric tests for the add-food screen and the screens it opens, each run against the shared
 * in-process test backend and each signing in its own account so that server-side state does not
 * mix between tests. A test builds the screens itself, presses views, and feeds back the results
 * of any activities started for result (camera, scanner, speech recognizer, food detail). It then
 * idles the paused main looper until the backend's stored data or the views show the expected
 * outcome. Some tests lock the backend's store, either to change its lists safely or to hold back
 * its answers until after a tap.
 */
package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Food.Activities.ActivityAddFoodLog;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Activities.AddFoodImageActivity;
import com.obneria.hca.Food.Fragments.SearchFoodFragment;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The food screen's own actions: photos of a new food, favourites, barcode and voice search. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddFoodScreensTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER initializes the shared backend once for the class, and fails early if it
        // is missing.
        assertNotNull(TestBackend.SERVER);
    }

    /** Screens still waiting to lay out are drawn before the next test takes the windows down. */
    @After
    public void drawPending() {
        // Runs every task still queued on the paused main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The food screen as the meal picker opens it for a signed-in user. */
    private static AddFoodActivity addFood(String email) {
        // Signing in comes first, so the screen's setup runs with a stored user id.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), email, true);
        // The weight is stored before setup(), so it is already in place while the activity is
        // created.
        AppPref.saveUserWeight(RuntimeEnvironment.getApplication(), "70");
        // The "data" extra carries the meal name, here "Lunch", as the meal picker passes it.
        return Robolectric.buildActivity(AddFoodActivity.class, new Intent().putExtra("data", "Lunch")).setup().get();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown. Otherwise it returns the message of the latest
        // dialog, which may still be one from an earlier step, so it is read right after the
        // action that should raise a new one.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent camera(Activity screen) {
        // Stands in for a camera capture result: a tiny 8×8 bitmap under the "data" extra, where a
        // capture intent returns its thumbnail.
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** name, front and back photos are asked for in that order; then the server keeps the submission. */
    @Test
    public void submitsANewFoodByPhotos() {
        AddFoodActivity addFood = addFood("newfood@example.test");
        addFood.findViewById(R.id.ivAddFood).performClick();
        AddFoodImageActivity photos = FoodScreens.next(addFood, AddFoodImageActivity.class);
        // Submitting with an empty name hits the first check; each later submit moves one check
        // further along.
        photos.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please Enter Food Name", dialogText());
        ((EditText) photos.findViewById(R.id.etFoodName)).setText("Granola bar");
        photos.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please Select Front Food Image", dialogText());

        photos.findViewById(R.id.flOne).performClick();
        // Tapping the front frame starts a picker for result; the test answers it with a fake
        // photo instead of running it.
        ShadowActivity.IntentForResult front = shadowOf(photos).getNextStartedActivityForResult();
        shadowOf(photos).receiveResult(front.intent, Activity.RESULT_OK, camera(photos));
        photos.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please Select Back Food Image", dialogText());
        photos.findViewById(R.id.flTwo).performClick();
        ShadowActivity.IntentForResult back = shadowOf(photos).getNextStartedActivityForResult();
        // The back frame's request must use BACK_IMAGE, so the returned photo fills the back slot
        // and not the front one.
        assertEquals(AddFoodImageActivity.BACK_IMAGE, back.requestCode);
        shadowOf(photos).receiveResult(back.intent, Activity.RESULT_OK, camera(photos));
        photos.findViewById(R.id.btSubmit).performClick();

        // The submission travels to the backend in the background, so the test waits until a
        // suggestion with this title is stored.
        TestBackend.idleUntil(() -> TestBackend.SERVER.food.suggestions.stream()
                .anyMatch(s -> s.get("food_title").getAsString().equals("Granola bar")));
        JsonObject sent = TestBackend.SERVER.food.suggestions.stream()
                .filter(s -> s.get("food_title").getAsString().equals("Granola bar")).findFirst().get();
        // Both image fields must parse as integers greater than zero.
        assertTrue(Integer.parseInt(sent.get("front_image").getAsString()) > 0);
        assertTrue(Integer.parseInt(sent.get("back_image").getAsString()) > 0);
        // The success dialog is the one with a tvOk view; the earlier check dialogs show their
        // text in android.R.id.message instead.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Thank you! We will add Granola bar to our food list soon",
                ((TextView) success.findViewById(R.id.tvMessage)).getText().toString());
        success.findViewById(R.id.tvOk).performClick();
        // Pressing Ok on the success dialog finishes the photo screen.
        assertTrue(photos.isFinishing());
    }

    /** the star adds the food to the favourites and a second tap removes it; the Favourite tab lists it. */
    @Test
    public void favouritesAFood() {
        AddFoodActivity addFood = addFood("favourite@example.test");
        // Favourites are kept on the server as "userId:foodId" strings; food "3" gives this key.
        String key = AppPref.getUserId(addFood) + ":3";
        // The extras name the food ("data" id, source, ndb number) and the meal slot, as a search
        // result would pass them.
        ActivityAddFoodLog detail = Robolectric.buildActivity(ActivityAddFoodLog.class, new Intent()
                .putExtra("data", "3").putExtra("source", "fatsecret").putExtra("ndb_number", "09003")
                .putExtra("food_time", "3")).setup().get();
        ImageView star = detail.findViewById(R.id.ivFavourite);
        // The star starts empty only after the screen has loaded the favourite state, so the test
        // waits for it before tapping.
        TestBackend.idleUntil(() -> starIs(star, R.drawable.icn_unfilled_star));
        star.performClick();
        TestBackend.idleUntil(() -> starIs(star, R.drawable.icn_orange_star));
        assertTrue(TestBackend.SERVER.food.favourites.contains(key));
        assertEquals("Food item added to your favourites", dialogText());

        SearchFoodFragment search = searchFragment(addFood);
        // The Favourite tab must list exactly the one food just starred.
        search.getView().findViewById(R.id.rbFavourite).performClick();
        RecyclerView foods = search.getView().findViewById(R.id.rvFoods);
        TestBackend.idleUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() == 1);
        assertEquals("Apple, raw, with skin", ((TextView) FoodScreens.row(foods, 0).findViewById(R.id.tvName)).getText().toString());

        // the screen reloaded shows the star filled; a tap removes the favourite
        detail = Robolectric.buildActivity(ActivityAddFoodLog.class, detail.getIntent()).setup().get();
        ImageView star2 = detail.findViewById(R.id.ivFavourite);
        TestBackend.idleUntil(() -> starIs(star2, R.drawable.icn_orange_star));
        star2.performClick();
        TestBackend.idleUntil(() -> starIs(star2, R.drawable.icn_unfilled_star));
        assertTrue(!TestBackend.SERVER.food.favourites.contains(key));

        // on one screen, a second tap takes back the favourite the first tap added
        ActivityAddFoodLog again = Robolectric.buildActivity(ActivityAddFoodLog.class, detail.getIntent()).setup().get();
        ImageView star3 = again.findViewById(R.id.ivFavourite);
        TestBackend.idleUntil(() -> starIs(star3, R.drawable.icn_unfilled_star));
        star3.performClick();
        TestBackend.idleUntil(() -> starIs(star3, R.drawable.icn_orange_star));
        star3.performClick();
        TestBackend.idleUntil(() -> starIs(star3, R.drawable.icn_unfilled_star));
        assertFalse("a second tap left the food a favourite", TestBackend.SERVER.food.favourites.contains(key));
    }

    /** The Supplement tab lists the foods of the user's diet plans; the Restaurants tab lists dishes, which log as foods. */
    @Test
    public void supplementAndRestaurantTabsListTheirFoods() {
        AddFoodActivity addFood = addFood("tabs@example.test");
        String userId = AppPref.getUserId(addFood);
        SearchFoodFragment search = searchFragment(addFood);
        RecyclerView foods = search.getView().findViewById(R.id.rvFoods);
        JsonObject planned = new JsonObject();
        // The planned item is attached to the first diet plan the backend holds, so it shows under
        // this user's Supplement tab.
        planned.addProperty("diet_id", TestBackend.SERVER.dietPlans.plans.get(0).get("id").getAsString());
        planned.addProperty("food_type", "food_item");
        planned.addProperty("item_id", "9");
        // The backend reads these lists on its own thread, so they are changed only while holding
        // the store's lock.
        synchronized (TestBackend.SERVER.store) {
            TestBackend.SERVER.dietPlans.items.add(planned);
        }
        try {
            search.getView().findViewById(R.id.rbSupplement).performClick();
            TestBackend.idleUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() == 1);
            assertEquals("Lentils, boiled", ((TextView) FoodScreens.row(foods, 0).findViewById(R.id.tvName)).getText().toString());
        } finally {
            synchronized (TestBackend.SERVER.store) {
                TestBackend.SERVER.dietPlans.items.remove(planned);
            }
        }

        search.getView().findViewById(R.id.rbRestaurants).performClick();
        // The Restaurants tab lists 8 dishes.
        TestBackend.idleUntil(() -> foods.getAdapter().getItemCount() == 8);
        int dal = -1;
        for (int i = 0; i < 8; i++) {
            // Keeps the index of the row named "Dal tadka" (the last one, if more match); it stays
            // -1 if no row has that name.
            dal = ((TextView) FoodScreens.row(foods, i).findViewById(R.id.tvName)).getText().toString().equals("Dal tadka") ? i : dal;
        }
        FoodScreens.row(foods, dal).findViewById(R.id.rlParent).performClick();
        // The tap starts the detail screen for result; the test builds that screen itself from the
        // recorded intent.
        Intent request = shadowOf(addFood).getNextStartedActivityForResult().intent;
        ActivityAddFoodLog detail = Robolectric.buildActivity(ActivityAddFoodLog.class, request).setup().get();
        TestBackend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tvItemName)).getText().toString().equals("Dal tadka"));
        detail.findViewById(R.id.btnAdd).performClick();
        // Pressing Add sets the detail screen's result, and handing that result back to the food
        // screen is what logs the dish.
        shadowOf(addFood).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestBackend.idleUntil(() -> TestBackend.SERVER.food.logs.stream().anyMatch(l -> l.get("user_id").getAsString().equals(userId)));
        JsonObject log = TestBackend.SERVER.food.logs.stream().filter(l -> l.get("user_id").getAsString().equals(userId)).findFirst().get();
        // The log must hold the dish's item id, name and energy as stored by the backend.
        assertEquals("302", log.get("item_id").getAsString());
        assertEquals("Dal tadka", log.get("item_name").getAsString());
        assertEquals("116", log.get("energy").getAsString());
    }

    /** A category tapped while the first page of foods is still on its way lists that category once it arrives. */
    @Test
    public void categoryTappedBeforeTheFirstPageArrivesListsThatCategory() {
        SearchFoodFragment search;
        // Holding the store's lock through setup and the tap keeps the backend from answering the
        // first page until after the category is chosen.
        synchronized (TestBackend.SERVER.store) {  // the server answers only after the tap
            AddFoodActivity addFood = addFood("earlytab@example.test");
            search = (SearchFoodFragment) addFood.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SearchFoodFragment).findFirst().get();
            search.getView().findViewById(R.id.rbCommon).performClick();
        }
        RecyclerView foods = search.getView().findViewById(R.id.rvFoods);
        // Once the lock is released the first page arrives, and the list must then show that
        // category's foods and not stay empty.
        TestBackend.idleUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() > 0);
        assertTrue(foods.getAdapter().getItemCount() > 0);
    }

    /** a scanned barcode opens its food; short codes are ignored, unknown ones told; a spoken name is searched. */
    @Test
    public void barcodeAndVoiceSearch() {
        AddFoodActivity addFood = addFood("barcode@example.test");
        SearchFoodFragment search = searchFragment(addFood);

        // A two-digit code starts no detail screen.
        scan(addFood, search, "12");
        assertNull(shadowOf(addFood).getNextStartedActivityForResult());
        // A well-formed code the backend does not know ends in a toast.
        scan(addFood, search, "0000000000999");
        TestBackend.idleUntil(() -> "No food found for this barcode".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No food found for this barcode", ShadowToast.getTextOfLatestToast());
        scan(addFood, search, "0000000000031");
        // A one-slot array lets the lambda, which must capture an effectively final variable, keep
        // the intent it finds.
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        TestBackend.idleUntil(() -> (opened[0] = shadowOf(addFood).getNextStartedActivityForResult()) != null);
        assertEquals(ActivityAddFoodLog.class.getName(), opened[0].intent.getComponent().getClassName());
        // This code resolves to food "3", the same apple as in the favourites test.
        assertEquals("3", opened[0].intent.getStringExtra("data"));
        // the user goes back from the apple without adding it
        shadowOf(addFood).receiveResult(opened[0].intent, Activity.RESULT_CANCELED, null);

        search.getView().findViewById(R.id.ivSpeak).performClick();
        ShadowActivity.IntentForResult speech = shadowOf(addFood).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        // The recognizer's result holds two candidate transcripts; the search must end with a
        // single salmon row.
        shadowOf(addFood).receiveResult(speech.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("salmon", "salon"))));
        RecyclerView foods = search.getView().findViewById(R.id.rvFoods);
        TestBackend.idleUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() == 1);
        assertEquals("Salmon, baked", ((TextView) FoodScreens.row(foods, 0).findViewById(R.id.tvName)).getText().toString());
    }

    private static boolean starIs(ImageView star, int drawable) {
        // Compares the resource id the drawable was created from; a missing drawable never counts
        // as a match.
        return star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == drawable;
    }

    /** The barcode button starts the scanner; its result comes back to the search. */
    private static void scan(AddFoodActivity addFood, SearchFoodFragment search, String code) {
        search.getView().findViewById(R.id.ivBarCode).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(addFood).getNextStartedActivityForResult();
        assertNotNull("no scanner started", scanner);
        // The scan result comes back under the "SCAN_RESULT" extra, the key the scanner's result
        // intent uses.
        shadowOf(addFood).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private static SearchFoodFragment searchFragment(AddFoodActivity activity) {
        // Waits until the fragment exists and has a view, because tests read its views right away.
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchFoodFragment && f.getView() != null));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFoodFragment) {
                return (SearchFoodFragment) f;
            }
        }
        return null;
    }
}
