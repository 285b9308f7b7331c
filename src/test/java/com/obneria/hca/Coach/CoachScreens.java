package com.obneria.hca.Coach;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;

import org.robolectric.Robolectric;

/** Small steps the coach tests share: lay out a list, follow the screen an action started. */
public final class CoachScreens {

    /** Lays the list out so its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    /** The intent of the next screen of this type the activity started (permission requests and the like skipped). */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** The screen of this type the activity started, created and resumed as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The dashboard on its Find Coach tab, with the trainer list loaded. */
    public static DashboardActivity findCoachTab() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.rgBottomNavigation).findViewById(R.id.rbExercise).performClick();
        TestBackend.idleUntil(() -> coachList(dashboard).getAdapter().getItemCount() > 0);
        return dashboard;
    }

    /** The Find Coach tab's trainer list. */
    public static RecyclerView coachList(DashboardActivity dashboard) {
        for (androidx.fragment.app.Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.obneria.hca.Coach.fragment.FindCoachFragment) {
                return f.getView().findViewById(R.id.rvCoaches);
            }
        }
        throw new AssertionError("no Find Coach tab");
    }

    /**
     * On the slot screen with its days loaded: picks tomorrow's first morning slot that no one has booked
     * with this trainer (other tests share the backend), and answers its start (epoch s).
     */
    public static long pickTomorrowsOpenSlot(Activity slots, String trainerId) {
        RecyclerView morning = slots.findViewById(R.id.rvAvailability1);
        TestBackend.idleUntil(() -> morning.getAdapter() != null && morning.getAdapter().getItemCount() > 0);
        slots.findViewById(R.id.cardView2).performClick();
        long midnight = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        for (int k = 0; k < morning.getAdapter().getItemCount(); k++) {
            String start = String.valueOf(midnight + k * 1800L);
            boolean taken = TestBackend.SERVER.coaches.appointments.stream().anyMatch(a -> a.get("trainer_id").getAsString()
                    .equals(trainerId) && a.get("utc").getAsString().equals(start) && a.get("is_cancel").getAsString().equals("0"));
            if (!taken) {
                row(morning, k).performClick();
                return midnight + k * 1800L;
            }
        }
        throw new AssertionError("no open slot tomorrow morning");
    }

    /** All text the latest shown dialog holds. */
    public static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /** All text a view holds. */
    public static String collectText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private CoachScreens() {
    }
}
