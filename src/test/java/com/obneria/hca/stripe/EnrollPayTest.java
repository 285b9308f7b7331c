/*
 * End-to-end booking and payment tests for coach plans, run against TestBackend's server. Paths
 * start either from a coach's profile (Enroll) or from the plan list, go through the availability
 * screen in summary(), and end on SummaryPayActivity, where coupons, points, card entry and
 * payment are driven. Each screen is built from the intent the previous one started, and results
 * from card entry and payment confirmation are handed back with receiveResult. The tests then
 * inspect the server's orders, appointments, applied discounts and point balances for the
 * signed-in user.
 */
package com.obneria.hca.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Coach.CoachProfileTest;
import com.obneria.hca.Coach.CoachScreens;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.appointment.AppointmentActivity;
import com.obneria.hca.stripe.activities.PlanListActivity;
import com.obneria.hca.stripe.activities.SummaryPayActivity;
import com.stripe.android.Stripe;
import com.stripe.android.view.PaymentMethodsActivity;
import com.stripe.android.view.PaymentRelayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnrollPayTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's class initialization before any test, and fails the
        // class early if it is null.
        assertNotNull(TestBackend.SERVER);
    }

    /** From the coach's profile: Enroll, a slot tomorrow, proceed to the summary. */
    private static SummaryPayActivity summary(Activity from) {
        CoachAvailability slots = CoachScreens.next(from, CoachAvailability.class);
        // Waits until the first day card shows text, meaning the slots have loaded, before
        // clicking proceed.
        TestBackend.idleUntil(() -> ((TextView) slots.findViewById(R.id.tvDay1)).getText().length() > 0);
        // The first proceed click is made with no slot chosen. Unless the request is marked free
        // (is_free equal to "1"), it must raise the warning toast; a free request is not checked
        // here.
        slots.findViewById(R.id.proceedBtn).performClick();
        if (!"1".equals(slots.getIntent().getStringExtra("is_free"))) {
            assertEquals("Please select a time slot to proceed.", ShadowToast.getTextOfLatestToast());
        }
        // The slot picker is given the trainer id from the BookAppointmentRequest the screen was
        // started with.
        CoachScreens.pickTomorrowsOpenSlot(slots, ((com.obneria.hca.Coach.model.BookAppointmentRequest)
                slots.getIntent().getSerializableExtra("data")).getTrainerId());
        slots.findViewById(R.id.proceedBtn).performClick();
        SummaryPayActivity pay = CoachScreens.next(slots, SummaryPayActivity.class);
        // Returns only once the cost field is filled, so callers can read the price straight away.
        TestBackend.idleUntil(() -> ((TextView) pay.findViewById(R.id.payCost)).getText().length() > 0);
        return pay;
    }

    /** Pays: confirm dialog, then Stripe's confirmation screen answers. */
    /** Maya Rao's plan list, opened from her profile, with both online plans shown. */
    private static PlanListActivity mayaRaosPlans() {
        // Opens a coach's profile by name and presses the plan list button. It builds
        // PlanListActivity from the intent that was started for a result, then waits until the
        // list shows exactly two rows.
        CoachProfileDetailActivity profile = CoachProfileTest.openProfile("Maya Rao");
        profile.findViewById(R.id.planListBtn).performClick();
        // The plan list is started for a result, so it is read from the for-result queue, not from
        // getNextStartedActivity.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        PlanListActivity plans = Robolectric.buildActivity(PlanListActivity.class, request).setup().get();
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.planlistrv);
        // The adapter is null until the plans arrive, hence the null check before counting.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return plans;
    }

    /**
     * Presses pay and accepts the confirm dialog, then waits for PaymentRelayActivity to be
     * started. It answers that start with RESULT_OK, using the same intent as data, and drains the
     * main looper so the pay screen acts on the result. The outcome is left for the caller to
     * check.
     */
    private static void pay(SummaryPayActivity pay) {
        pay.findViewById(R.id.payBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        // Screens started for a result earlier (e.g. this one) stay on the stack: wait for Stripe's own.
        TestBackend.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null
                && shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(PaymentRelayActivity.class.getName()));
        // Taking the relay start off the queue means a second call to pay() waits for a new one.
        Intent confirm = shadowOf(pay).getNextStartedActivityForResult().intent;
        // receiveResult finds the request code by matching the earlier start, so the same intent
        // serves both as that match and as the result data.
        shadowOf(pay).receiveResult(confirm, Activity.RESULT_OK, confirm);
        // Result handling can post work, which the paused looper holds until it is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void paidPlanWithCouponDeclinedThenPaid() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "pay@example.test", true);
        CoachProfileDetailActivity profile = CoachProfileTest.openProfile("Lena Fischer");
        profile.findViewById(R.id.enrollbtn).performClick();
        SummaryPayActivity pay = summary(profile);
        TextView payCost = pay.findViewById(R.id.payCost);
        // The listed price, before any discount.
        assertEquals("$20.00", payCost.getText().toString());
        // The slot was picked on tomorrow's card, so the summary's appointment date is tomorrow's.
        String tomorrowsDay = String.format("%02d", java.time.LocalDate.now().plusDays(1).getDayOfMonth());
        // The slot text is split on whitespace and its second word must be tomorrow's two-digit
        // day; for example, on the 8th it must read 09, and on the 31st it must read 01.
        assertEquals(tomorrowsDay, ((TextView) pay.findViewById(R.id.appointmentSlotData)).getText().toString().split("\\s+")[1]);

        EditText code = pay.findViewById(R.id.entercodeEditText);
        // Applying with an empty field must only raise a toast.
        pay.findViewById(R.id.applyCode).performClick();
        assertEquals("Please enter a coupon code.", ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        pay.findViewById(R.id.applyCode).performClick();
        // An unknown code is rejected in a dialog, and the price stays as it was.
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("Invalid coupon code."));
        code.setText("WELCOME10");
        pay.findViewById(R.id.applyCode).performClick();
        // The accepted code takes $2.00 off the $20.00 price, giving $18.00.
        TestBackend.idleUntil(() -> payCost.getText().toString().equals("$18.00"));
        assertEquals("$18.00", payCost.getText().toString());

        // A card from Stripe's card screen.
        pay.findViewById(R.id.proceedBtn).performClick();
        // Proceed starts Stripe's card screen for a result, and that screen is built from the same
        // intent so its result can be handed back.
        Intent cards = shadowOf(pay).getNextStartedActivityForResult().intent;
        PaymentMethodsActivity cardScreen = Robolectric.buildActivity(PaymentMethodsActivity.class, cards).setup().get();
        // The card form is reached by child position under the content view. Children 1 to 3 are
        // the text fields filled here and child 4 is the view whose click submits, so reordering
        // the form breaks these indexes.
        ViewGroup form = (ViewGroup) ((ViewGroup) cardScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("4242424242424242");
        ((EditText) form.getChildAt(2)).setText("4");
        ((EditText) form.getChildAt(3)).setText("30");
        form.getChildAt(4).performClick();
        // Forwards the card screen's own result code and data to the pay screen, as the system
        // would on return.
        shadowOf(pay).receiveResult(cards, shadowOf(cardScreen).getResultCode(), shadowOf(cardScreen).getResultIntent());
        // Only the last four digits of the entered number show after the dashes.
        assertEquals("------------- 4242", ((TextView) pay.findViewById(R.id.lastfourdigit)).getText().toString());

        // Billing answers declined: nothing is bought.
        pay(pay);
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("Your card was declined."));
        assertTrue(CoachScreens.dialogText().contains("Your card was declined."));
        // A declined payment must leave no order for this user.
        assertEquals(0, TestBackend.SERVER.payments.orders.stream()
                .filter(o -> o.get("user_id").equals(user.get("id"))).count());

        // Only here, in test code, the Stripe stand-in is set to pay.
        Stripe.paymentsSucceedForTests = true;
        // finally sets the flag back even if pay() throws, so later tests see false again.
        try {
            pay(pay);
        } finally {
            Stripe.paymentsSucceedForTests = false;
        }
        PaymentSuccessActivity success = CoachScreens.next(pay, PaymentSuccessActivity.class);
        // Waits for this user's appointment to appear before reading the order.
        TestBackend.idleUntil(() -> TestBackend.SERVER.coaches.appointments.stream()
                .anyMatch(a -> a.get("user_id").equals(user.get("id"))));
        JsonObject order = TestBackend.SERVER.payments.orders.stream()
                .filter(o -> o.get("user_id").equals(user.get("id"))).findFirst().get();
        assertEquals("505", order.get("trainer_plan_id").getAsString());
        // The order and the appointment both record the discounted 18.0, not the listed 20.
        assertEquals("18.0", order.get("price").getAsString());
        // pi_ is the prefix of a Stripe PaymentIntent id, so the order must carry the id of a real
        // payment.
        assertTrue(order.get("transaction_id").getAsString().startsWith("pi_"));
        JsonObject booked = TestBackend.SERVER.coaches.appointments.stream()
                .filter(a -> a.get("user_id").equals(user.get("id"))).findFirst().get();
        assertEquals("18.0", booked.get("price").getAsString());
        success.findViewById(R.id.doneBtn).performClick();
        // Done must lead to the appointment list.
        CoachScreens.started(success, AppointmentActivity.class);
    }

    @Test
    public void freePlanBooksWithoutPayment() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "free@example.test", true);
        PlanListActivity plans = mayaRaosPlans();
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.planlistrv);
        // Ticks the second row (index 1); the later $0.00 and plan 502 checks expect that row to
        // be the free plan.
        CoachScreens.row(list, 1).findViewById(R.id.tick).performClick();
        CoachScreens.row(list, 1);
        plans.findViewById(R.id.proceedButton).performClick();
        SummaryPayActivity pay = summary(plans);
        assertEquals("$0.00", ((TextView) pay.findViewById(R.id.payCost)).getText().toString());

        // With nothing to pay, proceed asks for confirmation and books directly, and no card
        // screen is opened.
        pay.findViewById(R.id.proceedBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("Appointment request sent successfully."));
        // This tvYes belongs to the success dialog, a different dialog from the confirmation
        // accepted above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        CoachScreens.started(pay, AppointmentActivity.class);
        JsonObject order = TestBackend.SERVER.payments.orders.stream()
                .filter(o -> o.get("user_id").equals(user.get("id"))).findFirst().get();
        assertEquals("502", order.get("trainer_plan_id").getAsString());
        // An order made without payment carries an empty transaction id.
        assertEquals("", order.get("transaction_id").getAsString());
        // Exactly one appointment refers to this order's id, so the booking is not made twice.
        assertEquals(1, TestBackend.SERVER.coaches.appointments.stream()
                .filter(a -> a.get("order_id").equals(order.get("id"))).count());
    }

    @Test
    public void planTickedLastAfterSwitchingBackAndForthIsBooked() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "replan@example.test", true);
        PlanListActivity plans = mayaRaosPlans();
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.planlistrv);
        // Ticks rows 1, 0, 1, 0 in turn. The last tick is on row 0, so row 0's plan, 501, must be
        // the one booked.
        for (int row : new int[]{1, 0, 1, 0}) {
            CoachScreens.row(list, 0); // after each tick the list redraws from the top, as on a phone
            CoachScreens.row(list, row).findViewById(R.id.tick).performClick();
        }
        CoachScreens.row(list, 0);
        plans.findViewById(R.id.proceedButton).performClick();
        // The availability screen's intent carries the chosen plan in its data extra.
        Intent slots = CoachScreens.started(plans, CoachAvailability.class);
        assertEquals("501", ((com.obneria.hca.Coach.model.BookAppointmentRequest) slots.getSerializableExtra("data")).getPlanid());
    }

    @Test
    public void pointsRedeemedOnABulkPlanAndRemoved() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "redeem@example.test", true);
        CoachProfileDetailActivity profile = CoachProfileTest.openProfile("Arjun Mehta");
        profile.findViewById(R.id.enrollbtn).performClick();
        SummaryPayActivity pay = summary(profile);
        TextView payCost = pay.findViewById(R.id.payCost);
        // The listed price, before points.
        assertEquals("$60.00", payCost.getText().toString());
        // The coupon and points section must be visible for this plan.
        assertEquals(android.view.View.VISIBLE, pay.findViewById(R.id.couponPointDataView).getVisibility());

        android.widget.CheckBox redeem = pay.findViewById(R.id.redeemPointCheckBox);
        redeem.performClick();
        // Checking redeem takes $10.00 off, from $60.00 to $50.00.
        TestBackend.idleUntil(() -> payCost.getText().toString().equals("$50.00"));
        // Applied discounts are keyed by user id and plan id joined with a colon; for example,
        // user 7 on plan 504 gives 7:504.
        String key = user.get("id").getAsString() + ":504";
        assertEquals("points", TestBackend.SERVER.payments.applied.get(key).get("type").getAsString());

        redeem.performClick();
        // Unchecking must remove the applied entry from the server.
        TestBackend.idleUntil(() -> !TestBackend.SERVER.payments.applied.containsKey(key));
        // Once the points come off, the user's balance must read 100 again.
        assertEquals(100, TestBackend.SERVER.payments.balance(user.get("id").getAsString()));
        TestBackend.idleUntil(() -> payCost.getText().toString().equals("$60.00"));
        assertEquals("$60.00", payCost.getText().toString());
    }
}
