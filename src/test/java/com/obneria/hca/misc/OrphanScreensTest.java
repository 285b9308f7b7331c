/*
 * Smoke tests that open activities, fragments and dialogs directly, because no other screen starts
 * them, and check only that each comes up. After one sign-in, each activity is built with
 * Robolectric. Fragments are attached to a live dashboard through host(). Because the main looper
 * is paused, settle() runs it for a fixed time so backend replies are handled before the checks.
 */
package com.obneria.hca.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.FitnessFragment;
import com.obneria.hca.Exercise.Activities.ExerciseActivity;
import com.obneria.hca.Food.Fragments.AddFoodIngredientsFragment;
import com.obneria.hca.Food.Fragments.MessageDialog;
import com.obneria.hca.Food.Fragments.NewAddMealFragment;
import com.obneria.hca.Food.Fragments.ServingDialog;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Water.Activities.WaterReminderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrphanScreensTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's class initialization before any test, and fails the
        // class early if it is null.
        assertNotNull(TestBackend.SERVER);
    }

    /** Lets the backend answer what the screens asked for on opening. */
    private static void settle() {
        // The predicate turns true only once 1500 ms of wall-clock time have passed, so the wait
        // ends by the clock, not by any particular reply.
        long end = System.currentTimeMillis() + 1500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static void host(FragmentActivity activity, Fragment fragment) {
        // commitNow attaches the fragment at once into the activity's content view, so isAdded can
        // be checked without a pending transaction.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertTrue(fragment.isAdded());
    }

    /** The screens, fragments and dialogs that nothing starts open without a crash when started. */
    @Test
    public void orphansOpenWhenStarted() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "orphans@example.test", true);

        // The reminder screen's save button must finish the screen.
        WaterReminderActivity reminder = Robolectric.buildActivity(WaterReminderActivity.class).setup().get();
        reminder.findViewById(R.id.btnSave).performClick();
        assertTrue(reminder.isFinishing());
        // These two only need to survive setup without finishing themselves.
        for (Class<? extends Activity> screen : new Class[]{ExerciseActivity.class,
                com.obneria.hca.Profile.Activities.ContactUsActivity.class}) {
            assertFalse(Robolectric.buildActivity(screen).setup().get().isFinishing());
        }

        // A single dashboard hosts all three fragments, each added into the same content
        // container.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        host(dashboard, new FitnessFragment());
        host(dashboard, new AddFoodIngredientsFragment());
        host(dashboard, new NewAddMealFragment());

        // The counter is shared by both dialogs, one built with success true and one with false,
        // so reaching 2 shows the OK callback runs in both states.
        AtomicInteger ok = new AtomicInteger();
        for (boolean success : new boolean[]{true, false}) {
            MessageDialog message = new MessageDialog(dashboard, R.style.ThemeOverlay_AppCompat_Dialog, success,
                    "Saved", "Your plan is saved", v -> ok.incrementAndGet());
            message.show();
            // contentEquals compares characters whatever CharSequence type the TextView returns,
            // such as a Spannable.
            assertTrue("Your plan is saved".contentEquals(((TextView) message.findViewById(R.id.tvMessage)).getText()));
            message.findViewById(R.id.btnOk).performClick();
        }
        assertEquals(2, ok.get());

        ServingDialog serving = new ServingDialog(dashboard, R.style.ThemeOverlay_AppCompat_Dialog, "1");
        serving.show();
        // Lets anything the dialog requested on showing be answered before checking that it is
        // still up.
        settle();
        assertTrue(serving.isShowing());
    }
}
