package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.google.gson.JsonObject;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;
import org.robolectric.RuntimeEnvironment;

/** The few steps every food test takes: a signed-in user on the dashboard, the next screen, rows of a list. */
final class FoodScreens {

    /** Signs a new user in and opens the dashboard on its home tab, with the day's data loaded. */
    static DashboardActivity dashboard(String email) {
        HomeFragment.dashboardInfo = null;
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), email, true);
        // a completed profile: the login screen keeps the weight on the device
        synchronized (TestBackend.SERVER.store) {
            user.addProperty("user_weight", "70");
            user.addProperty("user_height", "170");
        }
        AppPref.saveUserWeight(RuntimeEnvironment.getApplication(), "70");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        assertNotNull("dashboard data not loaded", HomeFragment.dashboardInfo);
        return dashboard;
    }

    /** Lets answers still on their way (a screen that asks twice on opening) arrive, for about 300 ms. */
    static void settle() {
        int[] rounds = {0};
        TestBackend.idleUntil(() -> ++rounds[0] > 30);
    }

    /** Builds the screen that the given one started last, checking which screen it is. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row i of a list, made and bound by the list's own adapter as the list would do it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertNotNull("list has no adapter", adapter);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** An item the user logged earlier (days ago, meal slot 1..5), as create_food_log stores it. */
    static JsonObject logged(String userId, int daysAgo, int slot, String foodId, double grams) {
        synchronized (TestBackend.SERVER.store) {
            JsonObject food = TestBackend.SERVER.food.foodById(foodId);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", TestBackend.SERVER.store.nextId());
            entry.addProperty("user_id", userId);
            entry.addProperty("food_logdate", String.valueOf(LocalDate.now().minusDays(daysAgo)
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
            entry.addProperty("food_time", String.valueOf(slot));
            entry.addProperty("item_id", foodId);
            entry.addProperty("food_type", "food_item");
            for (String key : new String[]{"item_name", "source", "ndb_number"}) {
                entry.add(key, food.get(key));
            }
            entry.addProperty("recipe_name", "");
            for (String key : new String[]{"energy", "protein", "carbohydrate", "lipid_fat", "cholesterol"}) {
                entry.addProperty(key, String.valueOf(Math.round(food.get(key).getAsDouble() * grams) / 100.0));
            }
            entry.addProperty("item_unit", "gm - 1g");
            entry.addProperty("item_quantity", String.valueOf((int) grams));
            entry.addProperty("liked_substitute", "0");
            entry.addProperty("created_on", String.valueOf(System.currentTimeMillis() / 1000));
            TestBackend.SERVER.food.logs.add(entry);
            return entry;
        }
    }

    private FoodScreens() {
    }
}
