/*
 * Drives the coach-invitation flow end to end under Robolectric. It seeds two invitations for a
 * signed-in user, opens the invitation screen from the dashboard, rejects one and accepts the
 * other, then sets permissions behind the terms checkbox. After each step it checks what the
 * backend's invitation objects hold. The main looper is paused, so every asynchronous step is
 * awaited with TestBackend.idleUntil before its result is asserted.
 */
package com.obneria.hca.coachinvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.obneria.hca.Coach.CoachScreens;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.coachinvitation.activity.CoachInvitationActivity;
import com.obneria.hca.coachinvitation.activity.CoachInvitationSettingActivity;
import com.obneria.hca.coachinvitation.fragments.pendingRequests;
import com.obneria.hca.coachinvitation.fragments.rejectedRequests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoachInvitationTest {

    /**
     * Fails the whole class before any test runs if the shared test backend is null, because the
     * test seeds and reads invitations through it.
     */
    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /**
     * Returns the RecyclerView with the given id from the first fragment of the given tab class
     * that currently has a view; pager fragments without a view are skipped. If none is shown, it
     * throws an AssertionError naming the tab.
     */
    private static RecyclerView list(CoachInvitationActivity screen, Class<? extends Fragment> tab, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    @Test
    public void acceptWithPermissionsAndReject() {
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "invited@example.test", true);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("invited@example.test", "secret123"); // as login does
        // Two invitations, from trainers 9001 and 9002. The returned objects are kept because the
        // test later expects request_status and permissions to change on these same objects as the
        // screens act on them.
        JsonObject maya = TestBackend.SERVER.coaches.invite(user.get("id").getAsString(), "9001");
        JsonObject arjun = TestBackend.SERVER.coaches.invite(user.get("id").getAsString(), "9002");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tvCoachInvitation).performClick();
        CoachInvitationActivity screen = CoachScreens.next(dashboard, CoachInvitationActivity.class);
        ((ViewPager) screen.findViewById(R.id.vpInvitation)).setCurrentItem(2);
        // After the pager moves to page 2, the test waits until the pending list shows both
        // invitations. list() is called again on each poll because the fragment's view may not
        // exist yet.
        TestBackend.idleUntil(() -> list(screen, pendingRequests.class, R.id.pendingRecyclerView).getAdapter().getItemCount() == 2);
        RecyclerView pending = list(screen, pendingRequests.class, R.id.pendingRecyclerView);

        // Rejecting row 1 shrinks the pending list to one row, and the test expects the rejected
        // row to be the trainer 9002 invitation.
        CoachScreens.row(pending, 1).findViewById(R.id.rejectButton).performClick();
        TestBackend.idleUntil(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("rejected", arjun.get("request_status").getAsString());

        // Accepting the remaining row marks the 9001 invitation accepted and opens the permission
        // settings screen, where the food-log check mark starts hidden.
        CoachScreens.row(pending, 0).findViewById(R.id.acceptButton).performClick();
        TestBackend.idleUntil(() -> "accepted".equals(maya.get("request_status").getAsString()));
        CoachInvitationSettingActivity settings = CoachScreens.next(screen, CoachInvitationSettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.ivCheckfoodlog).getVisibility());

        // Two permission cards are toggled. Proceeding without the terms box ticked only shows a
        // toast; the second attempt, with the box ticked, finishes the screen and stores the
        // permissions.
        settings.findViewById(R.id.cardfoodlog).performClick();
        settings.findViewById(R.id.carddietplan).performClick();
        settings.findViewById(R.id.proceedButton).performClick();
        assertEquals("You need to agree out T&C to Continue", ShadowToast.getTextOfLatestToast());
        ((CheckBox) settings.findViewById(R.id.cbTC)).setChecked(true);
        settings.findViewById(R.id.proceedButton).performClick();
        TestBackend.idleUntil(settings::isFinishing);
        // The expected string has four comma-separated flags with exactly two set, one for each
        // card clicked above.
        assertEquals("1,0,1,0", maya.get("permissions").getAsString());

        ((ViewPager) screen.findViewById(R.id.vpInvitation)).setCurrentItem(1);
        // On page 1 the rejected list is expected to hold the single invitation rejected earlier.
        TestBackend.idleUntil(() -> list(screen, rejectedRequests.class, R.id.rejectedRecyclerView).getAdapter().getItemCount() == 1);
    }
}
