/*
 * Checks that the order history screen lists orders newest first. Two orders are put straight onto
 * the server for one user. The screen is then opened from the dashboard drawer, and its list is
 * read once both rows have arrived.
 */
package com.obneria.hca.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.CoachScreens;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.stripe.activities.OrderHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderHistoryTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's class initialization before any test, and fails the
        // class early if it is null.
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void ordersNewestFirst() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "orders@example.test", true);
        // Orders are created in this sequence, so the pi_second order is the newer one and must
        // head the list.
        TestBackend.SERVER.payments.order(user, TestBackend.SERVER.payments.plan("505"), 20, "pi_first");
        TestBackend.SERVER.payments.order(user, TestBackend.SERVER.payments.plan("504"), 54, "pi_second");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tvOrderHistory).performClick();
        OrderHistoryActivity history = CoachScreens.next(dashboard, OrderHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rvOrderHistory);
        // The rows come from the backend after the screen opens, so the test waits for both before
        // reading.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        // collectText gathers the first row's texts into one string so that the plan name, amount
        // and transaction id can all be looked for in it.
        String first = CoachScreens.collectText(CoachScreens.row(rows, 0));
        // The row text is the failure message, so a mismatch shows what the row actually held.
        org.junit.Assert.assertTrue(first, first.contains("pi_second") && first.contains("Online training") && first.contains("$54"));
    }
}
