/*
 * Exercises a user's coaching appointments end to end. It covers cancelling and rescheduling from
 * the Appointments screen, and joining, timing, ending and rating a running session's video call.
 * userWithSessions signs in a new user, creates a paid order for plan "501" and books coach "9001"
 * at the given times directly on the server. openAppointments reaches the list through the
 * dashboard and waits for rows. The call tests reach the Agora event handler inside
 * VideoChatViewActivity by reflection to simulate the coach joining or dropping. They then check
 * the duration and rating stored on the server.
 */
package com.obneria.hca.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Coach.CoachScreens;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Food.Fragments.RatingDialog;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.chat.video.ontoone.VideoChatViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import io.agora.rtc.IRtcEngineEventHandler;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppointmentTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /** A signed-in user who bought Maya Rao's plan and booked sessions starting at these times (epoch s). */
    private static JsonObject userWithSessions(String email, long... starts) {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), email, true);
        // Every booking below is tied to this one order.
        JsonObject order = TestBackend.SERVER.payments.order(user, TestBackend.SERVER.payments.plan("501"), 30, "pi_" + email);
        for (long start : starts) {
            // Each start time becomes its own appointment with coach "9001".
            TestBackend.SERVER.coaches.appoint(user, "9001", start, order, "", "");
        }
        return user;
    }

    /** The drawer's Appointments entry, with the days loaded. */
    private static AppointmentActivity openAppointments() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tvAppointment).performClick();
        AppointmentActivity appointments = CoachScreens.next(dashboard, AppointmentActivity.class);
        RecyclerView slots = appointments.findViewById(R.id.rvAppointments);
        // The adapter is set once the backend replies. Waiting for a non-empty adapter ensures
        // groups exist before rows are read.
        TestBackend.idleUntil(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() > 0);
        return appointments;
    }

    /** The appointment row under the slot group at position i. */
    /** Taps call on the first (running) appointment and opens the call screen it asks for. */
    private static VideoChatViewActivity callTheRunningSession() {
        // Granted before the tap so the call button is not held up by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppointmentActivity screen = openAppointments();
        // Position 0 is the session userWithSessions booked at the current half hour, which is
        // running now.
        appointment(screen, 0).findViewById(R.id.call_fl).performClick();
        Intent callIntent = CoachScreens.started(screen, VideoChatViewActivity.class);
        VideoChatViewActivity call = Robolectric.buildActivity(VideoChatViewActivity.class, callIntent).setup().get();
        // One idle runs the call screen's posted startup work before its buttons are touched.
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    /**
     * rvAppointments holds one row per group, and each group row has its own appointment_rv. This
     * returns the first appointment inside group i.
     */
    private static View appointment(AppointmentActivity screen, int i) {
        View group = CoachScreens.row(screen.findViewById(R.id.rvAppointments), i);
        return CoachScreens.row(group.findViewById(R.id.appointment_rv), 0);
    }

    @Test
    public void cancelAndReschedule() {
        // Local midnight tomorrow in epoch seconds. The sessions at +3600 and +7200 fall at 01:00
        // and 02:00 tomorrow.
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JsonObject user = userWithSessions("appointments@example.test", tomorrow + 3600, tomorrow + 7200);
        AppointmentActivity screen = openAppointments();
        // The two sessions appear as two groups.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvAppointments)).getAdapter().getItemCount());
        assertEquals("Maya Rao", ((TextView) appointment(screen, 0).findViewById(R.id.name)).getText().toString());

        appointment(screen, 0).findViewById(R.id.cancel_fl).performClick();
        TestBackend.idleUntil(() -> "Appointment cancelled successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // findFirst picks the user's first booking, the one just cancelled.
        JsonObject first = TestBackend.SERVER.coaches.appointments.stream()
                .filter(a -> a.get("user_id").equals(user.get("id"))).findFirst().get();
        assertEquals("1", first.get("is_cancel").getAsString());
        // The status label changes only after the reply, so the test waits for it instead of
        // reading it once.
        TestBackend.idleUntil(() -> ((TextView) appointment(screen, 0).findViewById(R.id.statustv)).getText().toString()
                .equals(screen.getString(R.string.appointment_cancellled)));
        assertEquals(screen.getString(R.string.appointment_cancellled),
                ((TextView) appointment(screen, 0).findViewById(R.id.statustv)).getText().toString());

        appointment(screen, 1).findViewById(R.id.reschedule_fl).performClick();
        CoachAvailability slots = CoachScreens.next(screen, CoachAvailability.class);
        TestBackend.idleUntil(() -> ((TextView) slots.findViewById(R.id.tvDay1)).getText().length() > 0);
        // Cleared so a selection flag left over from another test cannot let proceed through
        // without a pick.
        CoachAvailability.slotSelected = false;
        slots.findViewById(R.id.proceedBtn).performClick(); // no slot picked: the screen asks for one
        assertEquals("Please select a time slot to proceed.", ShadowToast.getTextOfLatestToast());
        long picked = CoachScreens.pickTomorrowsOpenSlot(slots, "9001");
        slots.findViewById(R.id.proceedBtn).performClick();
        TestBackend.idleUntil(slots::isFinishing);
        assertEquals("Appointment rescheduled successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject second = TestBackend.SERVER.coaches.appointments.stream()
                .filter(a -> a.get("user_id").equals(user.get("id"))).reduce((a, b) -> b).get();
        assertEquals(String.valueOf(picked), second.get("utc").getAsString());
    }

    @Test
    public void joinTheRunningSessionsCall() {
        long now = System.currentTimeMillis() / 1000;
        // now − now % 1800 rounds down to the current half hour, so the session is running. For
        // example, 10:47:12 becomes 10:30:00.
        JsonObject user = userWithSessions("call@example.test", now - now % 1800);
        VideoChatViewActivity call = callTheRunningSession();

        call.findViewById(R.id.btn_mute).performClick();
        assertTrue(ReflectionHelpers.<Boolean>getField(call, "mMuted"));
        // The coach joins the channel (Agora reports the remote user); the call then runs a moment.
        IRtcEngineEventHandler engine = ReflectionHelpers.getField(ReflectionHelpers.getField(call, "mRtcEngine"), "handler");
        // 9001 is passed as the remote uid, the same id as the booked coach.
        engine.onUserJoined(9001, 0);
        try {
            // Real time passes here as well as looper time. The checks below expect a timer of
            // 00:01 and a stored duration of at least 1000, which 1200 ms covers.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs the call screen's queued timer updates for one simulated second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", ((TextView) call.findViewById(R.id.timertv)).getText().toString());

        call.findViewById(R.id.btn_call).performClick();
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("Call duration saved. Call ended."));
        JsonObject booked = TestBackend.SERVER.coaches.appointments.stream()
                .filter(a -> a.get("user_id").equals(user.get("id"))).findFirst().get();
        // After 1.2 s of real time, the duration must be at least 1000.
        assertTrue(Long.parseLong(booked.get("duration").getAsString()) >= 1000);
        ((ScaleRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.simpleRatingBar)).setRating(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        // Yes sends the rating set above; the server stores 4 as "4.0" before the review dialog
        // opens.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals("4.0", booked.get("call_rating").getAsString());
        RatingDialog review = (RatingDialog) ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) review.findViewById(R.id.simpleRatingBar)).setRating(5);
        review.findViewById(R.id.btnPublish).performClick();
        TestBackend.idleUntil(call::isFinishing);
        // Publishing the review finishes the call screen with this toast.
        assertEquals("Thanks for Rating", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endingTheCallAfterTheCoachDroppedSavesTheDurationOnce() {
        long now = System.currentTimeMillis() / 1000;
        JsonObject user = userWithSessions("dropped@example.test", now - now % 1800);
        VideoChatViewActivity call = callTheRunningSession();
        IRtcEngineEventHandler engine = ReflectionHelpers.getField(ReflectionHelpers.getField(call, "mRtcEngine"), "handler");
        engine.onUserJoined(9001, 0);
        try {
            // Only 100 ms of real time passes, so the check below just needs a positive duration.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The coach's connection drops (reason 1, Agora's USER_OFFLINE_DROPPED); the user then ends the call.
        engine.onUserOffline(9001, 1);
        // Handles the offline callback's posted work before the user ends the call.
        shadowOf(Looper.getMainLooper()).idle();
        call.findViewById(R.id.btn_call).performClick();
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("Call duration saved. Call ended."));
        JsonObject booked = TestBackend.SERVER.coaches.appointments.stream()
                .filter(a -> a.get("user_id").equals(user.get("id"))).findFirst().get();
        String saved = booked.get("duration").getAsString();
        assertTrue(Long.parseLong(saved) > 0);

        // Past the wait for the dropped coach: the call, already ended, is not ended and saved a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Waiting for a change that should not come gives a late second save up to 10 s to show
        // before the equality check.
        TestBackend.idleUntil(() -> !saved.equals(booked.get("duration").getAsString()));
        assertEquals(saved, booked.get("duration").getAsString());
    }
}
