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

    private FoodScreens() {
    }
}
