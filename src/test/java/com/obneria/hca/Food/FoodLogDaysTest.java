/*
 * Drives the food-log calendar and the screens it opens through Robolectric against the shared
 * test server, checking what each screen shows and what reaches the server. Most tests start from
 * calendar(), which signs a fresh user in, seeds three logged foods straight into the server's log
 * list, opens the calendar from the dashboard and waits until the expected meal rows are bound.
 * Rows are read by binding them through each list's own adapter, and the next screen is built from
 * the intent the current one started. Server answers arrive off the paused main looper, so each
 * step waits with TestBackend.idleUntil. The static userId set by calendar() lets later assertions
 * pick out this test's rows on the server.
 */
package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Activity.FoodLogDaysActivity;
import com.obneria.hca.Dashboard.Activity.FoodReportingActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.FoodLogCommentActivity;
import com.obneria.hca.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hca.HcaApp;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import lecho.lib.hellocharts.view.ColumnChartView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FoodLogDaysTest {

    @BeforeClass
    public static void backend() {
        // Fails here, before any screen is built, if the shared server is missing.
        assertNotNull(TestBackend.SERVER);
    }

    /** Screens still waiting to lay out are drawn before the next test takes the windows down. */
    @After
    public void drawPending() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Set by calendar() to the signed-in user, so assertions on the server's logs and comments
     * keep to this test's rows; a test that skips calendar() would see the value left by an
     * earlier test.
     */
    private static String userId;

    /** The dashboard's "Meal" link opens the food-log calendar, loaded with today's meals. */
    private static FoodLogDaysActivity calendar(String email, int meals) {
        DashboardActivity dashboard = FoodScreens.dashboard(email);
        userId = AppPref.getUserId(dashboard);
        // Seeds today's breakfast (slot 1, item 1, 100 g), today's lunch (slot 3, item 4, 200 g)
        // and yesterday's dinner (slot 5, item 12, 150 g) before the calendar opens, so its first
        // load already sees them; logged() scales each per-100 g value by grams/100.
        FoodScreens.logged(userId, 0, 1, "1", 100);
        FoodScreens.logged(userId, 0, 3, "4", 200);
        FoodScreens.logged(userId, 1, 5, "12", 150);
        // The Meal link lives in the dashboard's home fragment, found by type among the attached
        // fragments.
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home.getView().findViewById(R.id.tvMeal).performClick();
        FoodLogDaysActivity days = FoodScreens.next(dashboard, FoodLogDaysActivity.class);
        RecyclerView meals0 = days.findViewById(R.id.rvFoodLog);
        // Waits for today's load: with the seeds above, today has two meals, so callers pass 2.
        TestBackend.idleUntil(() -> meals0.getAdapter().getItemCount() == meals);
        // The calendar can answer more than once on opening; settle() lets a late answer land now
        // so it cannot replace the list after the test starts tapping.
        FoodScreens.settle();
        return days;
    }

    /**
     * Each meal row holds its own nested list of foods; this binds the meal row and returns that
     * inner list.
     */
    private static RecyclerView mealFoods(FoodLogDaysActivity days, int meal) {
        return FoodScreens.row(days.findViewById(R.id.rvFoodLog), meal).findViewById(R.id.rvFoods);
    }

    /** today's meals with their totals; the current month lists days 1..today; a day chip shows that day. */
    @Test
    public void calendarShowsTheMealsOfTheChosenDay() {
        FoodLogDaysActivity days = calendar("daylog@example.test", 2);
        RecyclerView meals = days.findViewById(R.id.rvFoodLog);
        assertEquals("Breakfast", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString());
        // Breakfast is 100 g of item 1 alone, so its total equals that item's energy per 100 g,
        // 155.
        assertEquals("155 Cal", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvReport)).getText().toString());
        assertEquals("Lunch", ((TextView) FoodScreens.row(meals, 1).findViewById(R.id.tvTime)).getText().toString());
        // Lunch is the 200 g of item 4, whose energy logged() already scaled to the grams.
        assertEquals("260 Cal", ((TextView) FoodScreens.row(meals, 1).findViewById(R.id.tvReport)).getText().toString());
        assertEquals("Boiled egg", ((TextView) FoodScreens.row(mealFoods(days, 0), 0).findViewById(R.id.tvName)).getText().toString());
        // a logged food opens its detail page, without Add
        FoodScreens.row(mealFoods(days, 0), 0).findViewById(R.id.tvName).performClick();
        ActivitySelectFood egg = FoodScreens.next(days, ActivitySelectFood.class);
        // Waiting on the item name ensures the detail answer has arrived before the button is
        // checked.
        TestBackend.idleUntil(() -> ((TextView) egg.findViewById(R.id.tvItemName)).getText().toString().equals("Boiled egg"));
        assertEquals(android.view.View.GONE, egg.findViewById(R.id.btnAdd).getVisibility());

        RecyclerView dates = days.findViewById(R.id.rvDates);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The current month's strip has one row per day up to today, e.g. 14 rows on the 14th.
        assertEquals(today, dates.getAdapter().getItemCount());
        // On the 1st there is no earlier day this month, so yesterday's dinner cannot be reached
        // from this strip and the tap is skipped.
        if (today > 1) {
            // The strip lists newest first, so row 1 is yesterday, the day the dinner was seeded.
            FoodScreens.row(dates, 1).findViewById(R.id.llParent).performClick();
            TestBackend.idleUntil(() -> meals.getAdapter().getItemCount() == 1
                    && ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString().equals("Dinner"));
            assertEquals("Dinner", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString());
            // 309 is the 150 g of item 12 seeded as yesterday's dinner.
            assertEquals("309 Cal", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvReport)).getText().toString());
        }
        // no month after the current one; the previous month lists all its days
        TextView month = days.findViewById(R.id.tvMonth);
        String shown = month.getText().toString();
        days.findViewById(R.id.ivRight).performClick();
        assertEquals(shown, month.getText().toString());
        days.findViewById(R.id.ivLeft).performClick();
        Calendar previous = Calendar.getInstance();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        // The previous month lists every one of its days, e.g. 31 rows for a 31-day month, since
        // none of them is after today.
        assertEquals(previous.getActualMaximum(Calendar.DAY_OF_MONTH), dates.getAdapter().getItemCount());
        days.findViewById(R.id.ivRight).performClick();
        assertEquals(shown, month.getText().toString());
        // Coming forward again restores the current month's title and its strip of days up to
        // today.
        assertEquals(today, dates.getAdapter().getItemCount());
    }

    /** Opened from a meal notification: the notified day shows first, then a tapped day shows that day. */
    @Test
    public void notifiedDayThenATappedDay() {
        DashboardActivity dashboard = FoodScreens.dashboard("notified@example.test");
        String user = AppPref.getUserId(dashboard);
        LocalDate today = LocalDate.now();
        // The 15th of the previous month, so the notified day is never in the current month and
        // the calendar has to switch months to show it; e.g. on 3 March it is 15 February.
        LocalDate notified = today.withDayOfMonth(1).minusMonths(1).withDayOfMonth(15);
        // Days back from today turn the chosen dates into logged()'s daysAgo: breakfast on the
        // 15th and dinner on the 10th of that month.
        FoodScreens.logged(user, (int) ChronoUnit.DAYS.between(notified, today), 1, "1", 100);
        FoodScreens.logged(user, (int) ChronoUnit.DAYS.between(notified.withDayOfMonth(10), today), 5, "12", 150);
        // The screen is built directly with the notification's data extra, which carries the
        // notified date as text and as its start-of-day epoch seconds in the phone's zone.
        FoodLogDaysActivity days = Robolectric.buildActivity(FoodLogDaysActivity.class, new Intent(dashboard, FoodLogDaysActivity.class)
                .putExtra("data", "1:" + notified + ",3,4:" + notified.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())).setup().get();
        RecyclerView meals = days.findViewById(R.id.rvFoodLog);
        // Only the breakfast was logged on the 15th, so one meal row means the notified day
        // loaded.
        TestBackend.idleUntil(() -> meals.getAdapter().getItemCount() == 1);
        assertEquals("Breakfast", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString());

        // the strip lists the notified month newest first: day 10 sits 10 from the end
        RecyclerView dates = days.findViewById(R.id.rvDates);
        // For a 30-day month, rows 0..29 hold days 30..1, so count minus 10 is row 20, day 10.
        FoodScreens.row(dates, dates.getAdapter().getItemCount() - 10).findViewById(R.id.llParent).performClick();
        TestBackend.idleUntil(() -> ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString().equals("Dinner"));
        assertEquals("Dinner", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString());
    }

    /** a long press on a logged food asks, OK deletes it on the server and the day reloads. */
    @Test
    public void longPressDeletesALoggedFood() {
        FoodLogDaysActivity days = calendar("deletelog@example.test", 2);
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(FoodScreens.row(mealFoods(days, 0), 0).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete Food Log", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Confirming deletes the first breakfast item, item 1.
        dialog.findViewById(R.id.tvOk).performClick();
        RecyclerView meals = days.findViewById(R.id.rvFoodLog);
        // Breakfast had only that item, so after the reload only lunch is left.
        TestBackend.idleUntil(() -> meals.getAdapter().getItemCount() == 1);
        assertEquals("Lunch", ((TextView) FoodScreens.row(meals, 0).findViewById(R.id.tvTime)).getText().toString());
        // The server's lists are read under the store lock, the same lock the helpers take while
        // changing them.
        synchronized (TestBackend.SERVER.store) {
            assertTrue(TestBackend.SERVER.food.logs.stream().noneMatch(l -> l.get("user_id").getAsString().equals(userId)
                    && l.get("item_id").getAsString().equals("1")));
        }
    }

    /** a blank comment is refused; a comment is stored for the meal and counted; the comment screen adds more. */
    @Test
    public void commentsOnAMeal() {
        FoodLogDaysActivity days = calendar("comment@example.test", 2);
        RecyclerView meals = days.findViewById(R.id.rvFoodLog);
        android.view.View lunch = FoodScreens.row(meals, 1);
        ((EditText) lunch.findViewById(R.id.etComment)).setText("   ");
        lunch.findViewById(R.id.tvPost).performClick();
        assertEquals("Please Write some comments", ShadowToast.getTextOfLatestToast());

        ((EditText) lunch.findViewById(R.id.etComment)).setText("Rice again?");
        lunch.findViewById(R.id.tvPost).performClick();
        // The comment reaches the server asynchronously, so the test waits for any comment from
        // this user before reading it.
        TestBackend.idleUntil(() -> TestBackend.SERVER.food.comments.stream().anyMatch(c -> c.get("user_id").getAsString().equals(userId)));
        JsonObject comment = TestBackend.SERVER.food.comments.stream().filter(c -> c.get("user_id").getAsString().equals(userId)).findFirst().get();
        assertEquals("Rice again?", comment.get("post_comment").getAsString());
        // The comment is tied to the meal's slot: 3, the slot lunch was seeded in.
        assertEquals("3", comment.get("food_time").getAsString());
        // The counter is read from a freshly bound row once the day has reloaded with the new
        // comment.
        TestBackend.idleUntil(() -> ((TextView) FoodScreens.row(meals, 1).findViewById(R.id.comment_count)).getText().toString().equals("1"));
        assertEquals("1", ((TextView) FoodScreens.row(meals, 1).findViewById(R.id.comment_count)).getText().toString());

        FoodScreens.row(meals, 1).findViewById(R.id.comment_icon).performClick();
        FoodLogCommentActivity thread = FoodScreens.next(days, FoodLogCommentActivity.class);
        RecyclerView comments = thread.findViewById(R.id.rvComments);
        // The thread screen opens with the one comment already posted from the calendar.
        assertEquals(1, comments.getAdapter().getItemCount());
        ((EditText) thread.findViewById(R.id.etComment)).setText("Brown rice, fine");
        thread.findViewById(R.id.tvPost).performClick();
        TestBackend.idleUntil(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals(2, comments.getAdapter().getItemCount());
        // After a post, the input field is emptied.
        assertEquals("", ((EditText) thread.findViewById(R.id.etComment)).getText().toString());
    }

    /** the report shows the day's nutrients against goals and a chart per meal; weekly shows seven days. */
    @Test
    public void reportShowsDailyAndWeeklyChart() {
        FoodLogDaysActivity days = calendar("report@example.test", 2);
        days.findViewById(R.id.foodstats).performClick();
        FoodReportingActivity report = FoodScreens.next(days, FoodReportingActivity.class);
        RecyclerView nutrients = report.findViewById(R.id.rvNutritions);
        ColumnChartView chart = report.findViewById(R.id.cvChart);
        // Five nutrient rows and five chart columns mark the daily report as loaded; waiting on
        // both avoids reading a half-filled screen.
        TestBackend.idleUntil(() -> nutrients.getAdapter().getItemCount() == 5 && chart.getChartData().getColumns().size() == 5);
        // Energy is the first nutrient row; 415 kcal against a goal of 2000 is 20.75%, shown
        // rounded as 21%.
        android.view.View energy = FoodScreens.row(nutrients, 0);
        assertEquals("Energy", ((TextView) energy.findViewById(R.id.tvNutritionName)).getText().toString());
        // 155 + 260 kcal of 2000
        assertEquals("21%", ((TextView) energy.findViewById(R.id.tvNutritionAchieved)).getText().toString());
        // The first column's first value is breakfast's 155 kcal.
        assertEquals(155f, chart.getChartData().getColumns().get(0).getValues().get(0).getValue(), 0.01);
        assertEquals(500f, chart.getChartData().getColumns().get(0).getValues().get(1).getValue(), 0.01);

        // Switching to weekly reloads the chart with one column per day.
        report.findViewById(R.id.weekly_tv).performClick();
        TestBackend.idleUntil(() -> chart.getChartData().getColumns().size() == 7);
        assertEquals(7, chart.getChartData().getColumns().size());

        // a week forward from the last days of December would be next year: the week stays
        TextView shownDate = report.findViewById(R.id.tvDate);
        // Calendar.DECEMBER is 11, the zero-based month DatePickerDialog expects; from the 28th,
        // seven days on would land in the next year.
        pickReportDate(report, Calendar.getInstance().get(Calendar.YEAR), Calendar.DECEMBER, 28);
        String picked = shownDate.getText().toString();
        assertTrue(picked, picked.endsWith("28 Dec"));
        // The date text stays as picked, showing the week did not move.
        report.findViewById(R.id.ivRight).performClick();
        assertEquals(picked, shownDate.getText().toString());

        // on a phone set to India time the report asks for the moment it opens, not one shifted by the zone
        TimeZone phoneZone = TimeZone.getDefault();
        // Both the default zone and the shared format's zone are saved, since the test changes
        // both and must put both back for later tests.
        TimeZone formatZone = Utils.dateTimeformat.getTimeZone();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // there the app's shared date format is made in India time when the app starts
            Utils.dateTimeformat.setTimeZone(TimeZone.getDefault());
            // The requested date must fall between the seconds read before and after opening; a
            // shift of hours would put it far outside that range.
            long opening = System.currentTimeMillis() / 1000;
            List<Long> asked = reportDatesAsked(() -> {
                days.findViewById(R.id.foodstats).performClick();
                FoodScreens.next(days, FoodReportingActivity.class);
            });
            long opened = System.currentTimeMillis() / 1000;
            assertTrue(asked + " not within " + opening + ".." + opened, asked.get(0) >= opening && asked.get(0) <= opened);
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests in India time.
            TimeZone.setDefault(phoneZone);
            Utils.dateTimeformat.setTimeZone(formatZone);
        }
    }

    /** The "date" of each food report the app asks the server for while the step runs. */
    private static List<Long> reportDatesAsked(Runnable step) {
        // Copy-on-write because the interceptor adds from OkHttp's thread while the test thread
        // checks and returns the list.
        List<Long> dates = new CopyOnWriteArrayList<>();
        Retrofit app = HcaApp.retrofit;
        // Replaces the app's shared Retrofit with a copy whose OkHttp client, built from the
        // original's, also records requests; only calls made through HcaApp.retrofit while the
        // step runs are seen.
        HcaApp.retrofit = app.newBuilder().client(((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(chain -> {
            // Only the health report endpoint is inspected; its body is read as a form, and each
            // field named date is parsed as epoch seconds.
            if (chain.request().url().encodedPath().endsWith("user_health_report/health_report")) {
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("date")) {
                        dates.add(Long.parseLong(form.value(i)));
                    }
                }
            }
            // Every request, recorded or not, still goes on to the server unchanged.
            return chain.proceed(chain.request());
        }).build()).build();
        try {
            step.run();
            // Waits until at least one report date has been sent.
            TestBackend.idleUntil(() -> !dates.isEmpty());
        } finally {
            // The original Retrofit is put back even when the step fails, so later tests reach the
            // server without the interceptor.
            HcaApp.retrofit = app;
        }
        return dates;
    }

    /** Picks a day in the report's date picker. */
    private static void pickReportDate(FoodReportingActivity report, int year, int month, int day) {
        report.findViewById(R.id.tvDate).performClick();
        // Tapping the date text opens a date picker, taken here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as Calendar's month constants are.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the pick queued, so the new date shows before the
        // caller reads it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** a logged food's nutrients open grouped by nutrient group, values per 100 g. */
    @Test
    public void nutrientDetailOfALoggedFood() {
        FoodLogDaysActivity days = calendar("nutrients@example.test", 2);
        android.view.View egg = FoodScreens.row(mealFoods(days, 0), 0);
        // The nutrient area of the breakfast egg row opens its nutrient summary.
        egg.findViewById(R.id.nutrientlayout).performClick();
        FoodNutriSummaryActivity summary = FoodScreens.next(days, FoodNutriSummaryActivity.class);
        RecyclerView groups = summary.findViewById(R.id.rvNutrients);
        assertEquals(3, groups.getAdapter().getItemCount());
        android.view.View proximates = FoodScreens.row(groups, 0);
        assertEquals("Proximates", ((TextView) proximates.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rows = proximates.findViewById(R.id.rvIngredients);
        // The first Proximates value, 155.00 kcal, is per 100 g and matches the 100 g breakfast
        // total.
        assertEquals("155.00 kcal", ((TextView) FoodScreens.row(rows, 0).findViewById(R.id.tvNutritionSize)).getText().toString());
        assertEquals("Minerals", ((TextView) FoodScreens.row(groups, 1).findViewById(R.id.tvTitle)).getText().toString());
        // The summary screen stays open after loading.
        assertFalse(summary.isFinishing());
    }
}
