/*
 * Robolectric tests for the diet plan screens, run against TestBackend's in-process DietPlanApi.
 * They cover the plan list and activation, creating and renaming a plan, adding food to chosen
 * days, the edit, copy and clear menu of an opened plan, form and day-choice rules, and the
 * groceries bucket. Each test signs in its own user through dashboard(), then seeds the plans,
 * items, active and buckets collections under the server's store lock. Screens are walked by
 * taking each started Intent with started() and building the next activity from it with next(), so
 * extras pass as the app sets them. List counts include one shared plan the server already holds:
 * it is PLANS.plans.get(0), and the tests name it "Balanced week" with id "1".
 */
package com.obneria.hca.DietPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.DietPlan.Activities.ChooseDaysActivity;
import com.obneria.hca.DietPlan.Activities.CreateDiatPlanActivity;
import com.obneria.hca.DietPlan.Activities.CreateDietplanNameActivity;
import com.obneria.hca.DietPlan.Activities.DayDietPlanActivity;
import com.obneria.hca.DietPlan.Activities.DietPlanActivity;
import com.obneria.hca.DietPlan.Activities.DietplanTypeActivity;
import com.obneria.hca.DietPlan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Fragments.SearchFoodFragment;
import com.obneria.hca.Groceries.Activities.GroceriesListActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.backend.DietPlanApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DietPlanTest {

    /**
     * Read when the class is initialised, so TestBackend.SERVER must already exist by then; every
     * seed and check goes through this one object.
     */
    static final DietPlanApi PLANS = TestBackend.SERVER.dietPlans;

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    private JsonObject user;

    /**
     * Clears the static dashboard data, signs in the given address, opens the dashboard with no
     * extras and waits for the home tab's load; the signed-in user is left in the user field.
     */
    private DashboardActivity dashboard(String email) {
        HomeFragment.dashboardInfo = null;
        user = TestBackend.signIn(RuntimeEnvironment.getApplication(), email, true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        return dashboard;
    }

    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity takes the entry off the queue, so a second call for the same
        // start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The activity is built from the captured intent, so it gets the same extras the app
        // passed.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A 4000 px tall layout makes view holders exist for the rows that fit.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out,
        // which makes this throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rowOf(RecyclerView list, int textId, String text) {
        // A linear scan that lays the list out again on each row and returns the first match, so
        // among duplicate texts the lowest position wins. With no match it fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(textId)).getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A plan of the signed-in user, as save_diet_plan stores it. */
    private JsonObject ownPlan(String name) {
        synchronized (TestBackend.SERVER.store) {
            // A deep copy of the shared plan, so the new plan carries its other fields and later
            // edits leave the shared one as it was. The id comes from the store's counter.
            JsonObject plan = PLANS.plans.get(0).deepCopy();
            plan.addProperty("id", TestBackend.SERVER.store.nextId());
            plan.addProperty("diet_plan_name", name);
            plan.addProperty("no_of_days", "0");
            plan.addProperty("diet_type", "User");
            // The creation time is now, in epoch seconds, which the list shows as "Just now".
            plan.addProperty("created_on", String.valueOf(System.currentTimeMillis() / 1000));
            // created_by set to the user's id makes this the user's own plan; the list shows an
            // edit icon only on such rows.
            plan.add("created_by", user.get("id"));
            PLANS.plans.add(plan);
            return plan;
        }
    }

    private List<JsonObject> itemsOf(JsonObject plan) {
        synchronized (TestBackend.SERVER.store) {
            // Compares JSON elements, so an item matches only when its diet_id was stored as the
            // same kind of value as the plan's id.
            return PLANS.items.stream().filter(i -> i.get("diet_id").equals(plan.get("id"))).collect(Collectors.toList());
        }
    }

    private DietPlanActivity planList(DashboardActivity dashboard, int count) {
        dashboard.findViewById(R.id.tvDietPlan).performClick();
        DietPlanActivity list = next(dashboard, DietPlanActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvDietPlans);
        // Waits for the list to reach the expected count; the assertion reports the actual count
        // if the wait ends without it.
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() == count);
        assertEquals(count, rv.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void listPlansAndActivateOne() {
        DashboardActivity dashboard = dashboard("plans@example.test");
        ownPlan("My week");
        // Two rows: the shared plan and "My week".
        DietPlanActivity list = planList(dashboard, 2);
        RecyclerView rv = list.findViewById(R.id.rvDietPlans);
        View mine = row(rv, rowOf(rv, R.id.tvPlanName, "My week"));
        assertEquals("No of days : 7", ((TextView) mine.findViewById(R.id.tvNoOfDays)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ivEdit).getVisibility());
        assertEquals("Just now", ((TextView) mine.findViewById(R.id.tvDate)).getText().toString());
        View shared = row(rv, rowOf(rv, R.id.tvPlanName, "Balanced week"));
        assertEquals(View.GONE, shared.findViewById(R.id.ivEdit).getVisibility());

        shared.findViewById(R.id.tvActivate).performClick();
        // Activation moves the activated plan to row 0, and its marker icon appearing there ends
        // the wait.
        TestBackend.idleUntil(() -> row(rv, 0).findViewById(R.id.ivactivate).getVisibility() == View.VISIBLE);
        assertEquals("Diet plan activated successfully", ShadowToast.getTextOfLatestToast());
        // The server's active map now points the user to "1", the shared plan's id.
        assertEquals("1", PLANS.active.get(user.get("id").getAsString()));
        View current = row(rv, 0);
        assertEquals("Balanced week", ((TextView) current.findViewById(R.id.tvPlanName)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.ivactivate).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.tvActivate).getVisibility());
    }

    @Test
    public void createAndRenamePlan() {
        DashboardActivity dashboard = dashboard("newplan@example.test");
        // Only the shared plan exists for this user before creation.
        DietPlanActivity list = planList(dashboard, 1);
        list.findViewById(R.id.tvCreateDietPlan).performClick();
        DietplanTypeActivity type = next(list, DietplanTypeActivity.class);
        type.findViewById(R.id.cvDefineMuscle).performClick();
        CreateDietplanNameActivity form = next(type, CreateDietplanNameActivity.class);
        // The muscle card arrives on the form with its type already selected in the spinner.
        assertEquals("Define your muscles", ((Spinner) form.findViewById(R.id.etType)).getSelectedItem());

        EditText name = form.findViewById(R.id.etName);
        EditText description = form.findViewById(R.id.etDescription);
        // Validation goes in order: with both fields empty only the name gets an error, and
        // nothing is saved until both are filled.
        form.findViewById(R.id.btnCreatePlan).performClick();
        assertEquals("Please enter valid name", name.getError().toString());
        name.setText("Lean month");
        form.findViewById(R.id.btnCreatePlan).performClick();
        assertEquals("Please enter valid description", description.getError().toString());
        description.setText("High protein");
        form.findViewById(R.id.btnCreatePlan).performClick();
        // The form finishes once the save has answered, then starts the plan's contents screen.
        TestBackend.idleUntil(form::isFinishing);
        Intent plan = started(form, CreateDiatPlanActivity.class);
        assertTrue(plan.getBooleanExtra("is_self", false));
        // The new plan is taken as the last one appended to the server's list.
        JsonObject saved = PLANS.plans.get(PLANS.plans.size() - 1);
        assertEquals(saved.get("id").getAsString(), plan.getStringExtra("diet_plan_id"));
        assertEquals("Define your muscles", saved.get("plan_type").getAsString());
        assertEquals("User", saved.get("diet_type").getAsString());
        assertEquals("0", saved.get("no_of_days").getAsString());
        // A new plan's average calories per day is copied from the dashboard's goal energy.
        assertEquals(HomeFragment.dashboardInfo.getGoalEnergy(), saved.get("average_cal_per_day").getAsString());

        // Rename from the list row.
        DietPlanActivity again = planList(dashboard, 2);
        RecyclerView rv = again.findViewById(R.id.rvDietPlans);
        row(rv, rowOf(rv, R.id.tvPlanName, "Lean month")).findViewById(R.id.ivEdit).performClick();
        CreateDietplanNameActivity edit = next(again, CreateDietplanNameActivity.class);
        // Opened from the edit icon, the form switches to its update title.
        assertEquals("Update Diet Plan", text(edit, R.id.titletv));
        ((EditText) edit.findViewById(R.id.etName)).setText("Lean summer");
        edit.findViewById(R.id.btnCreatePlan).performClick();
        TestBackend.idleUntil(edit::isFinishing);
        // The server updated the same JSON object in place, so the earlier reference shows the new
        // name.
        assertEquals("Lean summer", saved.get("diet_plan_name").getAsString());
        // Exactly one plan belongs to the user, so renaming did not create a second one.
        assertEquals(1, PLANS.plans.stream().filter(p -> p.get("created_by").equals(user.get("id"))).count());
    }

    @Test
    public void addFoodToPlanAndViewThreeDays() {
        DashboardActivity dashboard = dashboard("contents@example.test");
        // a completed profile: the login screen keeps the weight on the device
        AppPref.saveUserWeight(dashboard, "70");
        JsonObject plan = ownPlan("Lunch plan");
        DietPlanActivity list = planList(dashboard, 2);
        RecyclerView rv = list.findViewById(R.id.rvDietPlans);
        row(rv, rowOf(rv, R.id.tvPlanName, "Lunch plan")).performClick();
        // The controller is kept so a pause and resume can later make the screen reload.
        ActivityController<CreateDiatPlanActivity> planController = Robolectric.buildActivity(CreateDiatPlanActivity.class,
                started(list, CreateDiatPlanActivity.class)).setup();
        CreateDiatPlanActivity contents = planController.get();
        RecyclerView days = contents.findViewById(R.id.rvDietPlan);
        TestBackend.idleUntil(() -> days.getAdapter() != null);
        assertEquals(5, days.getAdapter().getItemCount());
        // With no items yet, the first shown day has the full 2000 kcal left.
        assertEquals("2000 Kcal", text(contents, R.id.tvCal1));

        // Add: the Food tab searches "egg"; the picked food goes on to the days.
        contents.findViewById(R.id.fbAddItem).performClick();
        FoodCreateDiatplanActivity add = next(contents, FoodCreateDiatplanActivity.class);
        SearchFoodFragment search = (SearchFoodFragment) add.getSupportFragmentManager().getFragments().get(0);
        AutoCompleteTextView field = search.getView().findViewById(R.id.atSearch);
        field.setText("egg");
        // Moves the paused main looper 400 ms ahead so delayed work posted by the search field
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestBackend.idleUntil(() -> field.getAdapter().getCount() == 1);
        // Calls the suggestion listener directly for position 0; null views and id are passed.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView foods = search.getView().findViewById(R.id.rvFoods);
        TestBackend.idleUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() == 1);
        row(foods, 0).findViewById(R.id.rlParent).performClick();
        // The food row starts ActivitySelectFood for a result; the test builds that screen from
        // the same intent.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, pick).setup().get();
        TestBackend.idleUntil(() -> text(food, R.id.tvItemName).equals("Boiled egg"));
        food.findViewById(R.id.btnAdd).performClick();
        // The food screen's result is handed back to the add screen by hand; the add screen then
        // finishes and starts the day chooser.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(food).getResultIntent());
        assertTrue(add.isFinishing());
        ChooseDaysActivity choose = next(add, ChooseDaysActivity.class);
        ((CheckBox) choose.findViewById(R.id.cba1)).setChecked(true);
        ((CheckBox) choose.findViewById(R.id.cb13)).setChecked(true);
        choose.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(choose::isFinishing);
        assertEquals("Added to your diet plan", ShadowToast.getTextOfLatestToast());
        List<JsonObject> items = itemsOf(plan);
        assertEquals(8, items.size());
        assertEquals("Boiled egg", items.get(0).get("item_name").getAsString());
        assertEquals("food_item", items.get(0).get("food_type").getAsString());
        // One large egg of 50 g is stored as 77.5 kcal.
        assertEquals("77.5", items.get(0).get("energy").getAsString());

        // Back on the plan: one large egg (50 g) is 77.5 kcal; today 2000 - 2 x 77.5 kcal left, tomorrow 2000 - 77.5.
        planController.pause().resume();
        // Today: 2000 - 2 × 77.5 = 1845. Tomorrow: 2000 - 77.5 = 1922.5, shown as 1922.
        TestBackend.idleUntil(() -> text(contents, R.id.tvCal1).equals("1845 Kcal"));
        assertEquals("1845 Kcal", text(contents, R.id.tvCal1));
        assertEquals("1922 Kcal", text(contents, R.id.tvCal2));
        RecyclerView breakfast = row(days, 0).findViewById(R.id.rv1);
        assertEquals(1, breakfast.getAdapter().getItemCount());
        assertEquals("Boiled egg", ((TextView) row(breakfast, 0).findViewById(R.id.tvItemName)).getText().toString());

        // Right arrow: the next three days; left arrow: back to today.
        String today = text(contents, R.id.tvDay1);
        String third = text(contents, R.id.tvDay3);
        // The right arrow moves the three-day window forward by three days.
        contents.findViewById(R.id.ivRight1).performClick();
        TestBackend.idleUntil(() -> !text(contents, R.id.tvDay1).equals(today));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_YEAR, 3);
        // The first day shown is now today + 3, in the screen's "d MMM, yy" format.
        assertEquals(new SimpleDateFormat("d MMM, yy").format(later.getTime()), text(contents, R.id.tvDay1));
        // The third shown day, today + 5, still has its single breakfast egg, so 1922 kcal are
        // left.
        assertEquals("1922 Kcal", text(contents, R.id.tvCal3));
        contents.findViewById(R.id.ivLeft1).performClick();
        TestBackend.idleUntil(() -> text(contents, R.id.tvDay1).equals(today));
        // The left arrow restores the original window, down to the third day's label.
        assertEquals(third, text(contents, R.id.tvDay3));

        contents.findViewById(R.id.daywise).performClick();
        DayDietPlanActivity day = next(contents, DayDietPlanActivity.class);
        RecyclerView times = day.findViewById(R.id.rvTimes);
        TestBackend.idleUntil(() -> times.getAdapter() != null);
        // The day view lists five times of day.
        assertEquals(5, times.getAdapter().getItemCount());
    }

    @Test
    public void planRemoveCopyAndClearActOnTheOpenedPlan() {
        DashboardActivity dashboard = dashboard("manage@example.test");
        JsonObject plan = ownPlan("Managed plan");
        // Now, in epoch seconds; each seeded item's date below is the start of today or tomorrow.
        long today = Calendar.getInstance().getTimeInMillis() / 1000;
        List<JsonObject> seeded = new ArrayList<>();
        synchronized (TestBackend.SERVER.store) {
            for (int d = 0; d < 2; d++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", TestBackend.SERVER.store.nextId());
                item.add("diet_id", plan.get("id"));
                item.add("user_id", user.get("id"));
                item.addProperty("date", dayStart(today + d * 86400L));
                // Each item is a 100 kcal breakfast entry (log_time 1), on today and then on
                // tomorrow.
                item.addProperty("log_time", 1);
                item.addProperty("item_id", "1");
                item.addProperty("food_type", "food_item");
                item.addProperty("item_name", "Boiled egg");
                item.addProperty("recipe_name", "");
                for (String f : new String[]{"energy", "carbohydrate", "protein", "lipid_fat"}) {
                    item.addProperty(f, "100");
                }
                item.addProperty("item_quantity", "100");
                item.addProperty("item_unit", "g");
                PLANS.items.add(item);
                // Deep copies are kept so one can be put back on the server after the screen has
                // removed it.
                seeded.add(item.deepCopy());
            }
        }
        DietPlanActivity list = planList(dashboard, 2);
        RecyclerView rv = list.findViewById(R.id.rvDietPlans);
        row(rv, rowOf(rv, R.id.tvPlanName, "Managed plan")).performClick();
        CreateDiatPlanActivity contents = next(list, CreateDiatPlanActivity.class);
        RecyclerView days = contents.findViewById(R.id.rvDietPlan);
        TestBackend.idleUntil(() -> days.getAdapter() != null);
        // Today: 100 kcal planned of the 2000 required.
        assertEquals("1900 Kcal", text(contents, R.id.tvCal1));

        contents.findViewById(R.id.ivSubMenu).performClick();
        // Edit mode shows the remove icon on each planned item.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();
        RecyclerView breakfast = row(days, 0).findViewById(R.id.rv1);
        View remove = row(breakfast, 0).findViewById(R.id.ivRemove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // Removing today's breakfast row leaves one item on the server.
        TestBackend.idleUntil(() -> itemsOf(plan).size() == 1);
        assertEquals(1, itemsOf(plan).size());

        contents.findViewById(R.id.ivSubMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCopyToNextWeek).performClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        ((CheckBox) copy.findViewById(R.id.cbWeek1)).setChecked(true);
        ((CheckBox) copy.findViewById(R.id.cbWeek3)).setChecked(true);
        // Copying the remaining item to weeks 1 and 3 adds two items, for three in all.
        copy.findViewById(R.id.btnOk).performClick();
        TestBackend.idleUntil(() -> itemsOf(plan).size() == 3);
        assertEquals(3, itemsOf(plan).size());
        // One copy lands 22 days ahead: tomorrow's item (1 day) moved three weeks (21 days).
        assertTrue(itemsOf(plan).stream().anyMatch(i -> i.get("date").getAsLong() == dayStart(today + 22 * 86400L)));

        // Clear: everything from today on, the copies included.
        contents.findViewById(R.id.ivSubMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        // The second dialog confirms the clear; afterwards no items of this plan remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestBackend.idleUntil(() -> itemsOf(plan).isEmpty());
        assertTrue(itemsOf(plan).isEmpty());

        // Edit on a plan that failed to load does nothing.
        CreateDiatPlanActivity unknown = Robolectric.buildActivity(CreateDiatPlanActivity.class,
                new Intent().putExtra("diet_plan_id", "0").putExtra("is_self", true)).setup().get();
        TestBackend.idleUntil(() -> "Diet plan not found".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.ivSubMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();

        // A removal that the server refuses (the item is already gone) says so and leaves the
        // screen usable.
        synchronized (TestBackend.SERVER.store) {
            // Today's seeded copy is put back so the reopened screen has a row with a remove icon.
            PLANS.items.add(seeded.get(0));
        }
        CreateDiatPlanActivity reopened = Robolectric.buildActivity(CreateDiatPlanActivity.class,
                new Intent().putExtra("diet_plan_id", plan.get("id").getAsString()).putExtra("is_self", true)).setup().get();
        RecyclerView reopenedDays = reopened.findViewById(R.id.rvDietPlan);
        TestBackend.idleUntil(() -> reopenedDays.getAdapter() != null);
        reopened.findViewById(R.id.ivSubMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();
        synchronized (TestBackend.SERVER.store) {
            // The item is deleted on the server before the tap, so the removal is refused as
            // already gone.
            PLANS.items.removeIf(i -> i.get("diet_id").equals(plan.get("id")));
        }
        row(row(reopenedDays, 0).findViewById(R.id.rv1), 0).findViewById(R.id.ivRemove).performClick();
        TestBackend.idleUntil(() -> "Item not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Item not found", ShadowToast.getTextOfLatestToast());
        // After the refusal the latest dialog is no longer showing, so the screen can still be
        // used.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A plan that is not the user's own shows neither menu nor add.
        CreateDiatPlanActivity shared = Robolectric.buildActivity(CreateDiatPlanActivity.class,
                new Intent().putExtra("diet_plan_id", "1").putExtra("is_self", false)).setup().get();
        assertEquals(View.GONE, shared.findViewById(R.id.ivSubMenu).getVisibility());
        assertEquals(View.GONE, shared.findViewById(R.id.fbAddItem).getVisibility());
    }

    @Test
    public void planFormAndDayChoiceRules() {
        dashboard("formrules@example.test");
        // The static plan id is set directly, since the form is built here without going through
        // the plan list.
        CreateDiatPlanActivity.dietId = ownPlan("Rules plan").get("id").getAsString();
        CreateDietplanNameActivity form = Robolectric.buildActivity(CreateDietplanNameActivity.class,
                new Intent().putExtra("data", "Weight Loss")).setup().get();
        Spinner type = form.findViewById(R.id.etType);
        assertEquals("Lose Weight", type.getSelectedItem());
        // Selecting position 4 shows the free-text type field; idling the looper lets the
        // selection listener run.
        type.setSelection(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText planType = form.findViewById(R.id.etplanType);
        assertEquals(View.VISIBLE, planType.getVisibility());
        ((EditText) form.findViewById(R.id.etName)).setText("Own");
        ((EditText) form.findViewById(R.id.etDescription)).setText("Own type");
        form.findViewById(R.id.btnCreatePlan).performClick();
        // With that field empty the save is blocked on it, and the form stays open.
        assertEquals("Please enter diet plan type", planType.getError().toString());
        assertFalse(form.isFinishing());

        // The server's recipe "1" JSON is turned into a RecipeBean and passed as the "data" extra,
        // as a recipe pick would pass it.
        RecipeBean bean = new Gson().fromJson(TestBackend.SERVER.recipes.recipeById("1"), RecipeBean.class);
        ChooseDaysActivity choose = Robolectric.buildActivity(ChooseDaysActivity.class,
                new Intent().putExtra("data", bean)).setup().get();
        // No meal ticked is still sent; the server refuses it and the screen stays.
        choose.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> "Please select at least one meal".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please select at least one meal", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        CheckBox allLunches = choose.findViewById(R.id.cba3);
        // Ticking the column box also ticks each lunch box, including cb53, which is checked
        // below.
        allLunches.setChecked(true);
        for (int id : new int[]{R.id.cb13, R.id.cb43, R.id.cb73}) {
            assertTrue(((CheckBox) choose.findViewById(id)).isChecked());
        }
        ((CheckBox) choose.findViewById(R.id.cb43)).setChecked(false);
        // Unticking one lunch clears the column box but leaves the other lunches ticked.
        assertFalse(allLunches.isChecked());
        assertTrue(((CheckBox) choose.findViewById(R.id.cb53)).isChecked());
    }

    @Test
    public void groceriesMoveToTheBucketAndBack() {
        DashboardActivity dashboard = dashboard("groceries@example.test");
        JsonObject plan = ownPlan("Shopping plan");
        // Today's local midnight in seconds, the same key the plan items carry.
        long today = dayStart(Calendar.getInstance().getTimeInMillis() / 1000);
        synchronized (TestBackend.SERVER.store) {
            // Making this plan active means the groceries screen reads its items.
            PLANS.active.put(user.get("id").getAsString(), plan.get("id").getAsString());
            // lentils as the serving screen gives them: two cups of 150 g
            String[][] planned = {{"food_item", "9", "2", "1 cup - 150.0 g"}, {"recipe", "2", "650", "g"}};
            for (String[] p : planned) {
                JsonObject item = new JsonObject();
                item.addProperty("id", TestBackend.SERVER.store.nextId());
                item.add("diet_id", plan.get("id"));
                item.add("user_id", user.get("id"));
                item.addProperty("date", today);
                item.addProperty("log_time", 3);
                item.addProperty("food_type", p[0]);
                item.addProperty("item_id", p[1]);
                item.addProperty("energy", "0");
                // Lentils: quantity 2 with a cup unit of 150 g, expected as 300 g; the recipe is
                // 650 g of recipe "2".
                item.addProperty("item_quantity", p[2]);
                item.addProperty("item_unit", p[3]);
                PLANS.items.add(item);
            }
        }
        dashboard.findViewById(R.id.tvMyKitchenBucket).performClick();
        GroceriesListActivity groceries = next(dashboard, GroceriesListActivity.class);
        RecyclerView list = groceries.findViewById(R.id.rvGrocery);
        RecyclerView bucket = groceries.findViewById(R.id.rvBucket);
        RecyclerView chips = groceries.findViewById(R.id.rvCategory);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Lentils, and the bowl's chicken, rice and broccoli.
        assertEquals(4, list.getAdapter().getItemCount());
        // Five category chips, the first being "All Items", which starts ticked.
        assertEquals(5, chips.getAdapter().getItemCount());
        CheckBox all = row(chips, 0).findViewById(R.id.cbCat);
        assertEquals("All Items", all.getText().toString());
        assertTrue(all.isChecked());
        View lentils = row(list, rowOf(list, R.id.tvGroceryName, "Lentils, boiled"));
        // 2 × 150 g = 300 g.
        assertEquals("300 g", ((TextView) lentils.findViewById(R.id.tvGroceryWeight)).getText().toString());

        ((CheckBox) lentils.findViewById(R.id.cbGrocery)).setChecked(true);
        TestBackend.idleUntil(() -> bucket.getAdapter() != null && bucket.getAdapter().getItemCount() == 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(PLANS.buckets.get(user.get("id").getAsString()).contains("9"));

        // The "Poultry Products" chip narrows the list to the one poultry row.
        row(chips, rowOf(chips, R.id.cbCat, "Poultry Products")).findViewById(R.id.cbCat).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Chicken breast, roasted", ((TextView) row(list, 0).findViewById(R.id.tvGroceryName)).getText().toString());

        row(bucket, 0).findViewById(R.id.ivGroceryRemove).performClick();
        // The row stays until the answer, which replaces all three lists and closes the progress.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> !progress.isShowing());
        // The removal emptied the user's bucket on the server and the bucket list on screen.
        assertTrue(PLANS.buckets.get(user.get("id").getAsString()).isEmpty());
        assertEquals(0, bucket.getAdapter().getItemCount());

        // "All Items" asks for every category again.
        row(chips, 0).findViewById(R.id.cbCat).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * Returns the start of the local day (default time zone) that contains the given epoch second;
     * in UTC, for example, 90000 gives 86400.
     */
    private static long dayStart(long seconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }
}
