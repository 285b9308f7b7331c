/*
 * Drives the food-logging screens end to end under Robolectric against the shared in-process
 * TestBackend, and checks both what the screens show and what the server stores. Each test opens
 * the dashboard for a user of its own through FoodScreens.dashboard and walks the screens by
 * clicking views. Results are passed between screens by hand, because Robolectric only records a
 * started activity and does not launch it. With the main looper paused, every wait on asynchronous
 * work polls through TestBackend.idleUntil, and logsOf reads that user's saved logs from the
 * server under the store lock.
 */
package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Activities.ActivityAddFoodLog;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Activities.FoodAddTimeSelectionActivity;
import com.obneria.hca.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hca.Food.Fragments.AddMealFragment;
import com.obneria.hca.Food.Fragments.SearchFoodFragment;
import com.obneria.hca.Utils.MealTagView;
import androidx.viewpager.widget.ViewPager;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * In paused looper mode, posted tasks run only when the test idles the main looper. That is why
 * each check on loaded data waits in idleUntil first and does not assert at once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogFoodTest {

    @BeforeClass
    public static void backend() {
        // Fails every test of the class at once if the shared server is null, so no test runs
        // against a missing backend.
        assertNotNull(TestBackend.SERVER);
    }

    /** Screens still waiting to lay out are drawn before the next test takes the windows down. */
    @After
    public void drawPending() {
        // idle() runs every main-looper task that is already due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Takes the store's monitor while reading, the same lock the tests take when they change
     * shared server data. The result is a new list of that user's log objects, in server order, so
     * index 0 is the first entry saved for the user.
     */
    private static List<JsonObject> logsOf(String userId) {
        synchronized (TestBackend.SERVER.store) {
            return TestBackend.SERVER.food.logs.stream().filter(l -> l.get("user_id").getAsString().equals(userId))
                    .collect(Collectors.toList());
        }
    }

    /** Home, Food, +, Breakfast, search "banana", pick it, two medium bananas, Add: logged for breakfast. */
    @Test
    public void logsASearchedFoodForTheChosenMeal() {
        DashboardActivity dashboard = FoodScreens.dashboard("logfood@example.test");
        String userId = com.obneria.hca.Utils.AppPref.getUserId(dashboard);
        // findFirst().get() throws if the dashboard holds no HomeFragment, which fails the test
        // right here.
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home.getView().findViewById(R.id.rbFood).performClick();
        home.getView().findViewById(R.id.ivAddFood).performClick();
        // FoodScreens.next returns the activity that the given screen started, built and ready to
        // use.
        FoodAddTimeSelectionActivity times = FoodScreens.next(dashboard, FoodAddTimeSelectionActivity.class);
        times.findViewById(R.id.llBreakfast).performClick();
        AddFoodActivity addFood = FoodScreens.next(times, AddFoodActivity.class);
        // The search fragment counts as ready only once it has a view; until then searchFragment
        // returns null and the wait goes on.
        TestBackend.idleUntil(() -> searchFragment(addFood) != null);
        SearchFoodFragment search = searchFragment(addFood);

        AutoCompleteTextView field = search.getView().findViewById(R.id.atSearch);
        field.setText("banana");
        // Moves the paused clock forward 400 ms, so any work posted with a delay up to that long
        // can run before the test polls for suggestions.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestBackend.idleUntil(() -> field.getAdapter().getCount() == 1);
        assertEquals("Banana, raw", field.getAdapter().getItem(0));
        // the user taps the one suggestion of the drop-down
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The listener was called with a null parent and view, so the foods list below shows that
        // it acts on the position alone. The list is polled until it holds exactly that one food.
        RecyclerView foods = search.getView().findViewById(R.id.rvFoods);
        TestBackend.idleUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() == 1);
        assertEquals(1, foods.getAdapter().getItemCount());
        FoodScreens.row(foods, 0).findViewById(R.id.rlParent).performClick();

        // The detail screen is started for a result. Its intent is taken from the shadow and used
        // to build the screen manually, so the extras (food and meal) reach it just as they would
        // in the app.
        Intent request = shadowOf(addFood).getNextStartedActivityForResult().intent;
        assertEquals(ActivityAddFoodLog.class.getName(), request.getComponent().getClassName());
        ActivityAddFoodLog detail = Robolectric.buildActivity(ActivityAddFoodLog.class, request).setup().get();
        TextView name = detail.findViewById(R.id.tvItemName);
        TestBackend.idleUntil(() -> name.getText().toString().equals("Banana, raw"));
        assertEquals("Banana, raw", name.getText().toString());
        // The meal label comes from the Breakfast pick made on the time-selection screen, carried
        // through the intents.
        assertEquals("Breakfast", ((TextView) detail.findViewById(R.id.tvFoodTime)).getText().toString());
        ((EditText) detail.findViewById(R.id.etServingSize)).setText("2");
        // 2 x "1 medium - 118.0 g" = 236 g; 89 kcal per 100 g
        assertEquals("Energy 210 Kcal", ((TextView) detail.findViewById(R.id.tvEnergy)).getText().toString());
        // 236 g × 89 / 100 = 210.04, which is shown rounded as 210. The summary opened here shows
        // the unrounded 210.04 in the first row of its first group.
        detail.findViewById(R.id.tvTotalNutrients).performClick();
        FoodNutriSummaryActivity nutrients = FoodScreens.next(detail, FoodNutriSummaryActivity.class);
        RecyclerView groups = nutrients.findViewById(R.id.rvNutrients);
        RecyclerView proximates = FoodScreens.row(groups, 0).findViewById(R.id.rvIngredients);
        assertEquals("210.04 kcal", ((TextView) FoodScreens.row(proximates, 0).findViewById(R.id.tvNutritionSize)).getText().toString());
        detail.findViewById(R.id.btnAdd).performClick();
        assertTrue(detail.isFinishing());
        // The log is only awaited after this result reaches addFood; the Add click itself only
        // finishes the detail screen with its result intent.
        shadowOf(addFood).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());

        TestBackend.idleUntil(() -> logsOf(userId).size() == 1);
        JsonObject log = logsOf(userId).get(0);
        // food_time "1" is the breakfast code. item_quantity "2" is the number of servings, not
        // grams, while energy holds the rounded total.
        assertEquals("1", log.get("food_time").getAsString());
        assertEquals("2", log.get("item_id").getAsString());
        assertEquals("210", log.get("energy").getAsString());
        assertEquals("2", log.get("item_quantity").getAsString());
        // The dialog is looked up by its OK button, because an earlier dialog may still be the
        // latest one while the save is under way.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Breakfast Remaining Calories", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // breakfast goal 25% of 2000 = 500 kcal, 210 eaten: 42%
        assertEquals("Good Job! You've hit the calorie goal for the meal by 42%",
                ((TextView) dialog.findViewById(R.id.tvMainMessage)).getText().toString());
        dialog.findViewById(R.id.tvOk).performClick();
        // Confirming the dialog also finishes the add-food screen.
        assertTrue(addFood.isFinishing());
    }

    /** earlier lunches are tags; a long press deletes one, a tap logs it again for lunch. */
    @Test
    public void mealsTabRelogsAndDeletesEarlierFoods() {
        DashboardActivity dashboard = FoodScreens.dashboard("mealtags@example.test");
        String userId = com.obneria.hca.Utils.AppPref.getUserId(dashboard);
        // Seeds two earlier logs through FoodScreens.logged, which returns the stored entry; the
        // chicken entry is kept so its id can be checked after the delete.
        FoodScreens.logged(userId, 2, 3, "4", 100);
        JsonObject chicken = FoodScreens.logged(userId, 1, 3, "5", 150);
        // The add-food screen is built directly with "Lunch" as its data extra, skipping the
        // dashboard path; the meal shown on the detail screen later comes from this.
        AddFoodActivity addFood = Robolectric.buildActivity(AddFoodActivity.class, new Intent().putExtra("data", "Lunch")).setup().get();
        ((ViewPager) addFood.findViewById(R.id.vpAddFood)).setCurrentItem(1);
        AddMealFragment meals = (AddMealFragment) addFood.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddMealFragment).findFirst().get();
        RecyclerView days = meals.getView().findViewById(R.id.rvMeals);
        // Waits for two day rows. The assertions below find the rice entry in row 1 and the
        // chicken entry in row 0.
        TestBackend.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2);

        MealTagView older = FoodScreens.row(days, 1).findViewById(R.id.mvMeals);
        assertEquals("White rice, cooked", ((TextView) older.getChildAt(0)).getText().toString());
        older.getChildAt(0).performLongClick();
        // The long press only opens a confirmation dialog; the delete is sent when its Yes button
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        TestBackend.idleUntil(() -> logsOf(userId).size() == 1);
        // Only the chicken log is left, which shows the long press removed the tapped entry and no
        // other.
        assertEquals(chicken.get("id"), logsOf(userId).get(0).get("id"));

        MealTagView newest = FoodScreens.row(days, 0).findViewById(R.id.mvMeals);
        assertEquals("Chicken breast, roasted", ((TextView) newest.getChildAt(0)).getText().toString());
        newest.getChildAt(0).performClick();
        // A tap on a tag starts the same detail screen for a result, the same way as the search
        // path.
        Intent request = shadowOf(addFood).getNextStartedActivityForResult().intent;
        ActivityAddFoodLog detail = Robolectric.buildActivity(ActivityAddFoodLog.class, request).setup().get();
        TextView name = detail.findViewById(R.id.tvItemName);
        TestBackend.idleUntil(() -> name.getText().toString().equals("Chicken breast, roasted"));
        assertEquals("Lunch", ((TextView) detail.findViewById(R.id.tvFoodTime)).getText().toString());
        // one "1 cup, chopped - 140.0 g"
        assertEquals("Energy 231 Kcal", ((TextView) detail.findViewById(R.id.tvEnergy)).getText().toString());
        // 231 kcal for 140 g is 1.65 kcal per gram.
        detail.findViewById(R.id.btnAdd).performClick();
        shadowOf(addFood).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestBackend.idleUntil(() -> logsOf(userId).size() == 2);
        // The new log sits at index 1 behind the remaining chicken entry, and food_time "3" is the
        // lunch code that came from the "Lunch" extra.
        assertEquals("3", logsOf(userId).get(1).get("food_time").getAsString());
        assertEquals("231", logsOf(userId).get(1).get("energy").getAsString());
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMainMessage) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lunch Remaining Calories", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.tvOk).performClick();
        assertTrue(addFood.isFinishing());
        // The add-food screen ends with RESULT_OK after the dialog is confirmed, not just
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(addFood).getResultCode());
    }

    /**
     * Returns null while no search fragment has a view yet, so callers can poll it in idleUntil.
     */
    private static SearchFoodFragment searchFragment(AddFoodActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFoodFragment && f.getView() != null) {
                return (SearchFoodFragment) f;
            }
        }
        return null;
    }
}
