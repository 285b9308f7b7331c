/*
 * Covers logging a shared recipe for a meal, and showing and deleting a trainer's substitute for a
 * logged recipe. The class setup puts one recipe with a single ingredient into the shared server's
 * recipe list, and both tests refer to it by RECIPE_ID. One test walks from the home screen to the
 * recipe tab, checks the portion figures worked out from the recipe's weight and energy, and reads
 * the saved log back from the server. The other seeds a logged recipe and a linked substitute,
 * opens them from the day's food log, and checks that deleting the substitute hides it on screen
 * and removes it from the server.
 */
package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Activity.FoodLogDaysActivity;
import com.obneria.hca.Dashboard.Activity.RecipeSubstituteActivity;
import com.obneria.hca.Dashboard.Adapters.RecipeSubsituteAdapter;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Activities.FoodAddTimeSelectionActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.backend.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecipeLogTest {

    /**
     * The id shared by the seeded recipe, its ingredient and the logs the tests check.
     */
    static final String RECIPE_ID = "9001";

    /** A lentil soup another user shared (400 g, 300 kcal in all), first in the recipe list. */
    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
        // The server is shared across test classes, so the recipe is added only if no recipe with
        // this id exists yet; running the setup again then does not duplicate it.
        BackendServer server = TestBackend.SERVER;
        synchronized (server.store) {
            if (server.recipes.recipes.stream().noneMatch(r -> r.get("id").getAsString().equals(RECIPE_ID))) {
                JsonObject recipe = new JsonObject();
                // Every value is stored as a JSON string, even numbers, because addProperty is
                // given strings. The recipe's own totals, 300 kcal for 400 g, come to 0.75 kcal
                // per gram, and they, not the ingredient's, drive the figures checked later.
                String[][] fields = {{"id", RECIPE_ID}, {"created_by", "1"}, {"user_id", "1"}, {"recipe_name", "Lentil soup"},
                        {"description", "Red lentils, onion, spices"}, {"recipe_image_url", ""}, {"recipe_url", "https://example.test/r/9001"},
                        {"recipe_notes", ""}, {"prepare_time", "30"}, {"num_of_serving", "2"}, {"serving_size", "200"},
                        {"item_unit", "g"}, {"recipe_weight", "400"}, {"total_energy", "300"}, {"total_protein", "20"},
                        {"total_carbohydrate", "45"}, {"total_lipid_fat", "5"}, {"average_ratings", "4"}, {"total_ratings", "1"},
                        {"total_recipe_used", "0"}};
                for (String[] field : fields) {
                    recipe.addProperty(field[0], field[1]);
                }
                JsonObject lentils = new JsonObject();
                // The ingredient's pg_energy of 1.16 matches its own figures: 290 kcal / 250 g.
                String[][] ingredient = {{"id", "1"}, {"recipe_id", RECIPE_ID}, {"item_id", "9"}, {"item_name", "Lentils, boiled"},
                        {"food_type", "food_item"}, {"quantity", "250"}, {"unit", "g"}, {"energy", "290"}, {"protein", "22.5"},
                        {"carbohydrate", "50"}, {"lipid_fat", "1"}, {"pg_energy", "1.16"}, {"recipe_image_url", ""}};
                for (String[] field : ingredient) {
                    lentils.addProperty(field[0], field[1]);
                }
                JsonArray ingredients = new JsonArray();
                ingredients.add(lentils);
                recipe.add("ingredients", ingredients);
                // Inserting at index 0 puts the recipe first in the list, which the recipe tab
                // then shows.
                server.recipes.recipes.add(0, recipe);
            }
        }
    }

    /** Screens still waiting to lay out are drawn before the next test takes the windows down. */
    @After
    public void drawPending() {
        // idle() runs every main-looper task that is already due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Dinner, Recipe tab, + on the lentil soup, 100 g, Add: a quarter of the recipe is logged for dinner. */
    @Test
    public void logsARecipeForTheChosenMeal() {
        DashboardActivity dashboard = FoodScreens.dashboard("logrecipe@example.test");
        String userId = AppPref.getUserId(dashboard);
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home.getView().findViewById(R.id.rbFood).performClick();
        home.getView().findViewById(R.id.ivAddFood).performClick();
        FoodAddTimeSelectionActivity times = FoodScreens.next(dashboard, FoodAddTimeSelectionActivity.class);
        times.findViewById(R.id.llDinner).performClick();
        AddFoodActivity addFood = FoodScreens.next(times, AddFoodActivity.class);
        ((ViewPager) addFood.findViewById(R.id.vpAddFood)).setCurrentItem(2);
        TestBackend.idleUntil(() -> recipeRow(addFood) != null);
        recipeRow(addFood).findViewById(R.id.ivAddRecipe).performClick();

        // The recipe log screen is started directly, not for a result, and it saves the log itself
        // when Add is clicked.
        ActivityAddRecipeLog log = FoodScreens.next(addFood, ActivityAddRecipeLog.class);
        TextView name = log.findViewById(R.id.tvItemName);
        TestBackend.idleUntil(() -> name.getText().toString().equals("Lentil soup"));
        assertEquals("Dinner", ((TextView) log.findViewById(R.id.tvFoodTime)).getText().toString());
        // the portion whose energy fills what is left for dinner: 500 kcal * 400 g / 300 kcal
        assertEquals("500", HomeFragment.dashboardInfo.getRemain_calaries().getRemain_5());
        // 500 × 400 / 300 = 666.67, shown with one decimal as 666.7.
        assertEquals("Recommended Portion Size:666.7 g", ((TextView) log.findViewById(R.id.tvRecommended)).getText().toString());
        // The default of 200 is the recipe's serving_size.
        assertEquals("200", ((EditText) log.findViewById(R.id.etServingSize)).getText().toString());
        ((EditText) log.findViewById(R.id.etServingSize)).setText("100");
        // 100 g × 300 kcal / 400 g = 75.
        assertEquals("Energy 75 Kcal", ((TextView) log.findViewById(R.id.tvEnergy)).getText().toString());
        log.findViewById(R.id.btnAdd).performClick();
        // The dialog's OK button appearing marks that the save has finished; only then is the
        // server read.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        JsonObject entry;
        synchronized (TestBackend.SERVER.store) {
            // findFirst().get() throws if nothing was saved for this user, and that fails the
            // test.
            entry = TestBackend.SERVER.food.logs.stream().filter(l -> l.get("user_id").getAsString().equals(userId)).findFirst().get();
        }
        assertEquals("recipe", entry.get("food_type").getAsString());
        assertEquals(RECIPE_ID, entry.get("item_id").getAsString());
        assertEquals("5", entry.get("food_time").getAsString());
        assertEquals("75", entry.get("energy").getAsString());
        assertEquals("Lentil soup", entry.get("recipe_name").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(log.isFinishing());
    }

    /**
     * Scans every row of the recipe tab for the seeded recipe by its shown name and returns null
     * until the fragment has a view and the row is bound. The loop checks for a missing adapter on
     * each pass, because the list can be empty while loading.
     */
    private static View recipeRow(AddFoodActivity addFood) {
        for (androidx.fragment.app.Fragment f : addFood.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.obneria.hca.Food.Fragments.MyRecipeFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rvMyRecipe);
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    View row = FoodScreens.row(list, i);
                    if (((TextView) row.findViewById(R.id.tvRecipeName)).getText().toString().equals("Lentil soup")) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    /** a logged recipe shows the trainer's substitute; removing it deletes it on the server and hides it. */
    @Test
    public void showsAndRemovesATrainersSubstitute() {
        DashboardActivity dashboard = FoodScreens.dashboard("substitute@example.test");
        String userId = AppPref.getUserId(dashboard);
        // Seeds a plain log, then turns it into a recipe entry under the store lock, because the
        // object is shared with the server.
        JsonObject entry = FoodScreens.logged(userId, 0, 3, "9", 100);
        JsonObject substitute = new JsonObject();
        synchronized (TestBackend.SERVER.store) {
            entry.addProperty("food_type", "recipe");
            entry.addProperty("item_id", RECIPE_ID);
            entry.addProperty("recipe_name", "Lentil soup");
            // The substitute is linked to the log through food_log_id, and its id comes from the
            // store's own counter so it does not clash with other records. Its item_quantity keeps
            // a fraction, 100.5, to test the formatting below.
            String[][] fields = {{"id", TestBackend.SERVER.store.nextId()}, {"food_log_id", entry.get("id").getAsString()},
                    {"item_id", "8"}, {"item_name", "Broccoli, boiled"}, {"recipe_name", ""}, {"food_type", "food_item"},
                    {"source", "fatsecret"}, {"ndb_number", ""}, {"energy", "35"}, {"carbohydrate", "7.2"}, {"protein", "2.4"},
                    {"lipid_fat", "0.4"}, {"item_quantity", "100.5"}, {"item_unit", "g"}, {"food_s_item_unit", "g"},
                    {"trainer_id", "1"}, {"full_name", "Coach Kim"}, {"specialization", "Nutrition"}, {"experience", "5 years"},
                    {"profile_image_url", ""}, {"ribbon", ""}};
            for (String[] field : fields) {
                substitute.addProperty(field[0], field[1]);
            }
            TestBackend.SERVER.food.substitutes.add(substitute);
        }
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // The meal link opens the day's food log, which is polled until it shows this user's one
        // meal row.
        home.getView().findViewById(R.id.tvMeal).performClick();
        FoodLogDaysActivity days = FoodScreens.next(dashboard, FoodLogDaysActivity.class);
        RecyclerView meals = days.findViewById(R.id.rvFoodLog);
        TestBackend.idleUntil(() -> meals.getAdapter().getItemCount() == 1);
        RecyclerView foods = FoodScreens.row(meals, 0).findViewById(R.id.rvFoods);
        // The substitute's serving keeps its fraction.
        assertEquals("100.50 - g", ((TextView) FoodScreens.row(foods, 0).findViewById(R.id.servingValue)).getText().toString());
        FoodScreens.row(foods, 0).findViewById(R.id.tvName).performClick();

        RecipeSubstituteActivity screen = FoodScreens.next(days, RecipeSubstituteActivity.class);
        // The substitute screen gets the user id as its data extra.
        assertEquals(userId, screen.getIntent().getStringExtra("data"));
        assertEquals("Lentil soup", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvsubsitute)).getAdapter().getItemCount());
        assertEquals("Broccoli, boiled (100.5 g)", ((TextView) screen.findViewById(R.id.tvSuggestionName)).getText().toString());
        // The name label shows the raw quantity 100.5, while the adapter's getFormattedAmount pads
        // it to two decimals, 100.50, as in the day list.
        assertEquals("100.50", ((RecipeSubsituteAdapter) ((RecyclerView) screen.findViewById(R.id.rvsubsitute)).getAdapter())
                .getFormattedAmount("100.5"));
        // The suggested food, not the logged recipe, opens on a tap.
        screen.findViewById(R.id.tvSuggestionName).performClick();
        // A tap on the suggestion starts a plain activity, not one for a result, whose extras
        // carry the substitute's item id and source.
        Intent suggestion = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySelectFood.class.getName(), suggestion.getComponent().getClassName());
        assertEquals("8", suggestion.getStringExtra("data"));
        assertEquals("fatsecret", suggestion.getStringExtra("source"));
        assertEquals("Coach Kim", ((TextView) screen.findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llSuggestion).getVisibility());
        screen.findViewById(R.id.ivDeleteSubstitute).performClick();
        // Hiding the panel comes after the server replies, so the test waits for it; the server
        // list is then checked under the lock to confirm the record is gone.
        TestBackend.idleUntil(() -> screen.findViewById(R.id.llSuggestion).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.llSuggestion).getVisibility());
        synchronized (TestBackend.SERVER.store) {
            assertTrue(TestBackend.SERVER.food.substitutes.stream().noneMatch(s -> s.get("id").equals(substitute.get("id"))));
        }
    }
}
