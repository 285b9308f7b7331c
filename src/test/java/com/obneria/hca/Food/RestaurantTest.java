/*
 * Covers restaurant menus: finding a restaurant by cuisine or by name, logging a dish from its
 * menu, and logging an earlier menu dish again from the Meals tab. The search screen reuses one
 * list for both the restaurant results and the menu of a tapped restaurant, and tapRow clicks its
 * rows through the adapter. Each figure checked on the log screen is a per-100 g value scaled by
 * the entered quantity, and each saved entry is read back through logsOf, as in the other food
 * tests.
 */
package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Food.Activities.ActivityAddMenuLog;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Fragments.AddMealFragment;
import com.obneria.hca.R;
import com.obneria.hca.Search.Activities.SearchActivity;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.CuisineFilterView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RestaurantTest {

    @BeforeClass
    public static void backend() {
        // Fails every test of the class at once if the shared server is null.
        assertNotNull(TestBackend.SERVER);
    }

    /** Screens still waiting to lay out are drawn before the next test takes the windows down. */
    @After
    public void drawPending() {
        // idle() runs every main-looper task that is already due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns a new list of this user's log objects in server order, read under the same store
     * lock the tests take when they change server data.
     */
    private static List<JsonObject> logsOf(String userId) {
        synchronized (TestBackend.SERVER.store) {
            return TestBackend.SERVER.food.logs.stream().filter(l -> l.get("user_id").getAsString().equals(userId))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Builds the row view from the adapter and clicks it with i as both position and id, which is
     * enough for the list's item-click listener to fire as it would on a real tap.
     */
    private static void tapRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** search icon, filter by cuisine, a restaurant's menu, a dish logged from it. */
    @Test
    public void findsRestaurantsByCuisineAndLogsADish() {
        DashboardActivity dashboard = FoodScreens.dashboard("restaurants@example.test");
        String userId = AppPref.getUserId(dashboard);
        dashboard.findViewById(R.id.ivSearch).performClick();
        SearchActivity search = FoodScreens.next(dashboard, SearchActivity.class);
        CuisineFilterView cuisines = search.findViewById(R.id.cuisineFilterView);
        // Cuisine tags load asynchronously. The loop keeps the last child whose text is "Indian",
        // and the assertion fails with a message if there is none.
        TestBackend.idleUntil(() -> cuisines.getChildCount() > 0);
        View indian = null;
        for (int i = 0; i < cuisines.getChildCount(); i++) {
            if (((TextView) cuisines.getChildAt(i)).getText().toString().equals("Indian")) {
                indian = cuisines.getChildAt(i);
            }
        }
        assertNotNull("no Indian tag", indian);
        indian.performClick();
        assertEquals("Indian", cuisines.getSelectedCuisines());

        EditText text = search.findViewById(R.id.etSearch);
        // Sends the keyboard search action with the text field empty, so only the cuisine filter
        // narrows the results.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.lvResults);
        TestBackend.idleUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals("Spice Route\n7 Curry Lane", results.getAdapter().getItem(0));

        tapRow(results, 0);
        // The same list now holds the menu of the tapped restaurant, which has two rows; the dish
        // is the one at index 1.
        TestBackend.idleUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals("Spice Route Menu", ((TextView) search.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("Dal tadka\n116 Kcal", results.getAdapter().getItem(1));
        tapRow(results, 1);

        ActivityAddMenuLog log = FoodScreens.next(search, ActivityAddMenuLog.class);
        assertEquals("Dal tadka", ((TextView) log.findViewById(R.id.tvItemName)).getText().toString());
        ((EditText) log.findViewById(R.id.etServingSize)).setText("150");
        // The menu lists 116 kcal per 100 g, so 150 g × 116 / 100 = 174.
        assertEquals("Energy 174 Kcal", ((TextView) log.findViewById(R.id.tvEnergy)).getText().toString());
        log.findViewById(R.id.btnAdd).performClick();
        TestBackend.idleUntil(() -> logsOf(userId).size() == 1);
        JsonObject entry = logsOf(userId).get(0);
        assertEquals("menu", entry.get("food_type").getAsString());
        // The dish's item_id and type come from the menu data held by the server, not from the
        // screen.
        assertEquals("302", entry.get("item_id").getAsString());
        assertEquals("174", entry.get("energy").getAsString());
        assertEquals("Dal tadka", entry.get("item_name").getAsString());
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Menu Log Added Successfully", ((TextView) done.findViewById(R.id.tvMessage)).getText().toString());
        done.findViewById(R.id.tvOk).performClick();
        assertTrue(log.isFinishing());

        // a name search without cuisines
        cuisines.getChildAt(2).performClick();
        assertEquals("", cuisines.getSelectedCuisines());
        text.setText("grill");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait also checks the first row's name, because the list may still show the
        // count-of-one result of the earlier cuisine search.
        TestBackend.idleUntil(() -> results.getAdapter().getCount() == 1 && results.getAdapter().getItem(0).toString().startsWith("Liberty"));
        assertEquals("Liberty Grill\n12 Main Street", results.getAdapter().getItem(0));

        // no match: an empty list, and the screen stays
        text.setText("no such place");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> results.getAdapter().getCount() == 0);
        assertEquals(0, results.getAdapter().getCount());
        // An empty result keeps the restaurant header, so the screen has not switched to a menu.
        assertEquals("Restaurants", ((TextView) search.findViewById(R.id.tvHeader)).getText().toString());
    }

    /** an earlier lunch from a restaurant is a tag in the Meals tab; it opens the dish, and Add logs it again. */
    @Test
    public void logsAMenuItemFromTheMealsTab() {
        DashboardActivity dashboard = FoodScreens.dashboard("restauranttag@example.test");
        String userId = AppPref.getUserId(dashboard);
        // Seeds a plain log and turns it into a menu entry under the store lock, so the Meals tab
        // shows it as a restaurant dish.
        JsonObject earlier = FoodScreens.logged(userId, 2, 3, "1", 100);
        synchronized (TestBackend.SERVER.store) {
            earlier.addProperty("food_type", "menu");
            earlier.addProperty("item_id", "401");
            earlier.addProperty("item_name", "Margherita pizza");
        }
        AddFoodActivity addFood = Robolectric.buildActivity(AddFoodActivity.class,
                new android.content.Intent().putExtra("data", "Lunch")).setup().get();
        ((ViewPager) addFood.findViewById(R.id.vpAddFood)).setCurrentItem(1);
        AddMealFragment meals = (AddMealFragment) addFood.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddMealFragment).findFirst().get();
        RecyclerView days = meals.getView().findViewById(R.id.rvMeals);
        TestBackend.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1);
        com.obneria.hca.Utils.MealTagView tags = FoodScreens.row(days, 0).findViewById(R.id.mvMeals);
        assertEquals("Margherita pizza", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();

        ActivityAddMenuLog log = FoodScreens.next(addFood, ActivityAddMenuLog.class);
        TextView name = log.findViewById(R.id.tvItemName);
        TestBackend.idleUntil(() -> name.getText().toString().equals("Margherita pizza"));
        // values per 100 g, 100 g by default
        assertEquals("Energy 266 Kcal", ((TextView) log.findViewById(R.id.tvEnergy)).getText().toString());
        assertEquals("High Carbs", ((TextView) log.findViewById(R.id.tvHighProtein)).getText().toString());
        ((EditText) log.findViewById(R.id.etServingSize)).setText("50.9");
        // the quantity is read as a whole number
        assertEquals("Energy 133 Kcal", ((TextView) log.findViewById(R.id.tvEnergy)).getText().toString());
        log.findViewById(R.id.btnAdd).performClick();
        TestBackend.idleUntil(() -> logsOf(userId).size() == 2);
        JsonObject entry = logsOf(userId).get(1);
        assertEquals("401", entry.get("item_id").getAsString());
        assertEquals("menu", entry.get("food_type").getAsString());
        assertEquals("133", entry.get("energy").getAsString());
        // The stored quantity keeps the text as typed, 50.9, even though the energy was worked out
        // from 50.
        assertEquals("50.9", entry.get("item_quantity").getAsString());
    }
}
