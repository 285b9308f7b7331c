/*
 * Robolectric tests of the trainer finder, run against the shared in-process TestBackend server,
 * with UI work driven by TestBackend.idleUntil polling. Each test signs in its own account, opens
 * either the dashboard's Find Coach tab or the standalone finder reached from the workout plan
 * screen, and searches by typing and firing the search action. It then waits for the list to
 * change before asserting on row names. Expected counts such as three trainers rely on the
 * trainers the backend holds.
 */
package com.obneria.hca.Coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Utils.SpecializationFilterView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * In paused looper mode, queued main-thread work runs only when the looper is idled, so every wait
 * for an asynchronous result goes through idleUntil.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindCoachTest {

    /**
     * Reading TestBackend.SERVER forces TestBackend's static initialisation before any test, and
     * the assertion fails the whole class if no server exists.
     */
    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /**
     * Goes through CoachScreens.row, which scrolls and lays the list out first, so row i is bound
     * before its name is read; it fails with "no row i" otherwise.
     */
    private static String name(RecyclerView list, int i) {
        return ((TextView) CoachScreens.row(list, i).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void searchVoiceFilterAndRibbon() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "findcoach@example.test", true);
        DashboardActivity dashboard = CoachScreens.findCoachTab();
        RecyclerView list = CoachScreens.coachList(dashboard);
        // The search box, voice button and filter icon are looked up under the list's parent view,
        // so they must live in that subtree.
        View tab = (View) list.getParent();
        assertEquals(3, list.getAdapter().getItemCount());

        EditText search = tab.findViewById(R.id.text_search_edt);
        search.setText("maya");
        // Fires the search action the keyboard's search key would send; this is what starts the
        // query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Maya Rao", name(list, 0));

        tab.findViewById(R.id.voicesearchiv).performClick();
        // The voice icon starts recognition for a result; taking the request from the shadow gives
        // the intent that receiveResult must answer.
        Intent speech = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("Fischer");
        // Replies as a recognizer would: RESULT_OK with the heard phrases in EXTRA_RESULTS, which
        // the tab then uses as its query.
        shadowOf(dashboard).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The list already holds one row from the previous search, so the wait checks the name
        // too; the count alone would pass at once.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1 && name(list, 0).equals("Lena Fischer"));
        assertEquals("Lena Fischer", name(list, 0));

        // Filter: female coaches specialised in Dietitian.
        tab.findViewById(R.id.ivFilter).performClick();
        // reduce((a, b) -> b) keeps the last shown bottom sheet, the one the filter icon just
        // opened; get() throws if none was shown.
        Dialog sheet = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.google.android.material.bottomsheet.BottomSheetDialog).reduce((a, b) -> b).get();
        SpecializationFilterView tags = sheet.findViewById(R.id.specializationview);
        // The tags load asynchronously, so the wait is for all four before the first one is
        // chosen.
        TestBackend.idleUntil(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        ((android.widget.RadioButton) sheet.findViewById(R.id.rbFemale)).setChecked(true);
        sheet.findViewById(R.id.applytv).performClick();
        // As with the voice search, the previous result was also one row, so the name decides when
        // the filter has applied.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1 && name(list, 0).equals("Maya Rao"));
        assertEquals("Maya Rao", name(list, 0));

        // dialogText joins the text of every TextView in the latest dialog with newlines, so a
        // substring check finds the ribbon's message.
        CoachScreens.row(list, 0).findViewById(R.id.ribbonImg).performClick();
        TestBackend.idleUntil(() -> CoachScreens.dialogText().contains("more than 100 sessions"));
        assertTrue(CoachScreens.dialogText().contains("Gold Coach: more than 100 sessions"));
    }

    @Test
    public void noMatchShowsServerMessage() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "findnone@example.test", true);
        DashboardActivity dashboard = CoachScreens.findCoachTab();
        RecyclerView list = CoachScreens.coachList(dashboard);
        View tab = (View) list.getParent();
        EditText search = tab.findViewById(R.id.text_search_edt);
        search.setText("nobody like this");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Once the query yields nothing, the empty-state view must be visible and carry the text
        // asserted below.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        TextView empty = tab.findViewById(R.id.tvnodata);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No coach found", empty.getText().toString());
    }

    @Test
    public void workoutScreensFindACoach() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "workoutcoach@example.test", true);
        com.obneria.hca.Exercise.Activities.WorkoutPlanActivity workouts = org.robolectric.Robolectric
                .buildActivity(com.obneria.hca.Exercise.Activities.WorkoutPlanActivity.class).setup().get();
        workouts.findViewById(R.id.btnFindCoach).performClick();
        // CoachScreens.next waits for the finder's start intent, skipping other started screens,
        // and builds the finder from that intent.
        com.obneria.hca.Coach.Activities.FindACoachActivity finder =
                CoachScreens.next(workouts, com.obneria.hca.Coach.Activities.FindACoachActivity.class);
        RecyclerView list = finder.findViewById(R.id.rvCoaches);
        // The standalone finder loads its own list and starts with all three trainers.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        EditText search = finder.findViewById(R.id.text_search_edt);
        search.setText("fitness");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Arjun Mehta", name(list, 0));
        // Tapping the profile area starts the profile screen, and its "data" extra carries the
        // trainer id of the tapped row.
        CoachScreens.row(list, 0).findViewById(R.id.profilelayout).performClick();
        assertEquals("9002", CoachScreens.started(finder, com.obneria.hca.Coach.Activities.CoachProfileDetailActivity.class)
                .getStringExtra("data"));
    }
}
