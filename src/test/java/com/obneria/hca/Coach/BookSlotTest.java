/*
 * Robolectric test of booking a session against TestBackend.SERVER. A signed-in user with an
 * earlier paid order opens a coach's profile, sees Book in place of the plan list, picks
 * tomorrow's open slot and confirms two dialogs. The test then reads the server's newest
 * appointment and checks that it links that user, that order and the picked time. The main looper
 * is paused, so the test waits for network answers with TestBackend.idleUntil.
 */
package com.obneria.hca.Coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.appointment.AppointmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookSlotTest {

    @BeforeClass
    public static void backend() {
        // Fails the whole class at once when the backend server is not up, before any screen is
        // opened.
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void bookASessionOfABoughtPlan() {
        // The returned JsonObject is the server's record of the user, and its id is compared with
        // the booking below.
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "book@example.test", true);
        // The user bought Maya Rao's four-session online plan earlier.
        JsonObject order = TestBackend.SERVER.payments.order(user, TestBackend.SERVER.payments.plan("501"), 30, "pi_earlier");
        CoachProfileDetailActivity profile = CoachProfileTest.openProfile("Maya Rao");
        // Because the order already exists, the profile's main button reads Book and the plan list
        // button is hidden.
        assertEquals("Book", ((TextView) profile.findViewById(R.id.enrollbtn)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.planListBtn).getVisibility());

        profile.findViewById(R.id.enrollbtn).performClick();
        CoachAvailability slots = CoachScreens.next(profile, CoachAvailability.class);
        // With a plan already bought, the slot screen hides proceed, and the booking starts by
        // picking a slot.
        assertEquals(View.GONE, slots.findViewById(R.id.proceedBtn).getVisibility());
        // Returns the chosen slot's time, which is compared below with the utc value the server
        // stored.
        long picked = CoachScreens.pickTomorrowsOpenSlot(slots, "9001");
        // The first dialog confirms the booking. The second appears with the success text once the
        // server answers, and its yes button leads on to AppointmentActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("Appointment request sent successfully."));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        CoachScreens.started(slots, AppointmentActivity.class);

        // The newest appointment is the last entry in the server's list.
        JsonObject booked = TestBackend.SERVER.coaches.appointments.get(TestBackend.SERVER.coaches.appointments.size() - 1);
        assertEquals(user.get("id").getAsString(), booked.get("user_id").getAsString());
        // The booking has to carry the order made at the start, which shows that the session is
        // charged to the plan already bought.
        assertEquals(order.get("id").getAsString(), booked.get("order_id").getAsString());
        // utc is stored as text, so the picked long is turned into a string before the comparison.
        assertEquals(String.valueOf(picked), booked.get("utc").getAsString());
    }
}
