/*
 * Opens body measurements from the dashboard drawer for a new user in each test. It checks what
 * the entry tab saves on the server and what the history tab shows. enterAndSubmit types values
 * into the first rows of the entry list, taps submit and waits for the expected toast. stored()
 * filters the server's measures down to this test's user. list waits until a tab's RecyclerView
 * has one row per server measurement type, then lays it out so rows have view holders.
 */
package com.obneria.hca.bodyMeasurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.LoginActivityTest;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.bodyMeasurement.activity.BodyMeasurementActivity;
import com.obneria.hca.bodyMeasurement.fragment.BodyMeasurementFragment;
import com.obneria.hca.bodyMeasurement.fragment.BodyMeasurementHistoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BodyMeasurementTest {

    private static final String SAVED = "Body measurements saved successfully";
    private final Context context = RuntimeEnvironment.getApplication();
    private BodyMeasurementActivity activity;
    private JsonObject user;

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    @Before
    public void openFromDrawer() {
        ShadowToast.reset();
        // nanoTime in the email gives each test its own user, so stored() sees only this test's
        // entries.
        user = TestBackend.signIn(context, "measurements-" + System.nanoTime() + "@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ivMenu).performClick();
        dashboard.findViewById(R.id.tvbodyMeasurement).performClick();
        Intent next = LoginActivityTest.nextScreen(dashboard);
        assertEquals(BodyMeasurementActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(BodyMeasurementActivity.class, next).setup().get();
    }

    private RecyclerView list(Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                RecyclerView recycler = fragment.getView().findViewById(id);
                // Rows appear once the types load: one per entry in the server's types list.
                TestBackend.idleUntil(() -> recycler.getAdapter().getItemCount() == TestBackend.SERVER.body.types.size());
                // An unlaid RecyclerView creates no view holders, so
                // findViewHolderForAdapterPosition would find nothing. A 20000 px height leaves
                // room for every row.
                recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                recycler.layout(0, 0, 1080, 20000);
                return recycler;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static View row(RecyclerView recycler, int position) {
        // Needs list() to have laid the recycler out first.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void enterAndSubmit(String answer, String... values) {
        RecyclerView entry = list(BodyMeasurementFragment.class, R.id.rvbodyMeasurement);
        // Values fill rows in order from row 0. Row 1 is the chest row the history checks below
        // read.
        for (int i = 0; i < values.length; i++) {
            ((EditText) row(entry, i).findViewById(R.id.etMeasurement)).setText(values[i]);
        }
        // Reset so the wait cannot be satisfied by an identical toast from the previous submit.
        ShadowToast.reset();
        activity.findViewById(R.id.submit).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast(answer));
        assertTrue(answer, ShadowToast.showedToast(answer));
    }

    private List<JsonObject> stored() {
        return TestBackend.SERVER.body.measures.stream()
                .filter(m -> m.get("user_id").equals(user.get("id"))).collect(Collectors.toList());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void measurementsAreSavedAndShownInHistory() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Body Measurement", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());

        enterAndSubmit(SAVED, "38", "96.5");
        // "38" and "96.5" make two records. Next, the empty first value adds nothing and "97" adds
        // one, for 3.
        assertEquals(2, stored().size());
        enterAndSubmit(SAVED, "", "97");
        assertEquals(3, stored().size());

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = list(BodyMeasurementHistoryFragment.class, R.id.rv_body_measurement_history);
        // Waits until the history has loaded the second chest value.
        TestBackend.idleUntil(() -> text(row(history, 1), R.id.history_day_2_value_tv).length() > 0);
        View chest = row(history, 1);
        assertEquals("Chest", text(chest, R.id.body_part_name_tv));
        // Newest first: day 1 holds the later 97 and day 2 the earlier 96.5. stored().get(2) is
        // that later record, whose changed_on dates day 1.
        assertEquals("97 cm", text(chest, R.id.history_day_1_value_tv));
        assertEquals("96.5 cm", text(chest, R.id.history_day_2_value_tv));
        assertEquals(Utils.getDate(stored().get(2).get("changed_on").getAsString()), text(chest, R.id.history_day_1__date_tv));
        // Chest has two values, so the third day's column is hidden.
        assertEquals(View.GONE, chest.findViewById(R.id.history_day_3_ll).getVisibility());
        assertEquals("38 cm", text(row(history, 0), R.id.history_day_1_value_tv));
        // Row 2 was never given a value, so its first date slot shows no_data_available.
        assertEquals(context.getString(R.string.no_data_available), text(row(history, 2), R.id.history_day_1__date_tv));
    }

    @Test
    public void emptyOrInvalidEntriesAreRefused() {
        // Submitting with no values at all is refused with this prompt.
        enterAndSubmit("Please enter at least one measurement");
        // "wide" is not a number. The whole submission is refused, so the valid 38 is not stored
        // either and the count stays 0.
        enterAndSubmit("Please enter a valid chest", "38", "wide");
        assertEquals(0, stored().size());
    }
}
