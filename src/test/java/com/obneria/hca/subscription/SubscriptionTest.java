/*
 * Opens the subscription screen directly and checks what it shows and what it does not start. It
 * waits for the three feature rows to load, then checks the title, the button text and the single
 * plan row. Pressing Get Started must start no activity of either kind.
 */
package com.obneria.hca.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.subscription.activities.SubscriptionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubscriptionTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's class initialization before any test, and fails the
        // class early if it is null.
        assertNotNull(TestBackend.SERVER);
    }

    /** Nothing in the app opens this screen; it is opened directly. */
    @Test
    public void plansShownButPlayBillingIsUnavailable() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "subscribe@example.test", true);
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView features = screen.findViewById(R.id.featureListrv);
        // Three feature rows are the signal that the screen's data has arrived.
        TestBackend.idleUntil(() -> features.getAdapter().getItemCount() == 3);
        assertEquals("Choose your plan", ((TextView) screen.findViewById(R.id.plantitle)).getText().toString());
        Button start = screen.findViewById(R.id.btngetstarted);
        assertEquals("Get Started", start.getText().toString());
        // Exactly one plan row must be listed.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.planlistrv)).getAdapter().getItemCount());

        start.performClick();
        // Billing answers unavailable: no Play purchase screen opens and nothing is confirmed.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Both queues are checked, because a purchase screen could be started either with or
        // without a request for a result.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
