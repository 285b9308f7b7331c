/*
 * Clicks through the workout and exercise screens under Robolectric. It starts with the drawer's
 * Workout entry, then builds FitnessActivity directly. From the plan tab it goes through category,
 * plan length and day screens; from the exercise tab it goes through categories to an exercise's
 * details. Each hop is checked and followed with next(), which builds the target from the intent
 * the current activity started. Lists are sized with laidOut() so their view holders exist to be
 * clicked.
 */
package com.obneria.hca.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.Coach.Activities.FindACoachActivity;
import com.obneria.hca.Dashboard.Activity.ComingSoonActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Exercise.Activities.CreateWorkoutPlanActivity;
import com.obneria.hca.Exercise.Activities.ExerciseCatListActivity;
import com.obneria.hca.Exercise.Activities.ExerciseDetailsActivity;
import com.obneria.hca.Exercise.Activities.ExerciseListActivity;
import com.obneria.hca.Exercise.Activities.FitnessActivity;
import com.obneria.hca.Exercise.Activities.MyWorkoutPlanActivity;
import com.obneria.hca.Exercise.Activities.SelectWorkoutPlanCatActivity;
import com.obneria.hca.Exercise.Activities.WorkoutPlanActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExerciseTest {

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /**
     * Takes the next intent the given activity started, which removes it from that activity's
     * queue. It fails with the target's simple name if nothing was started, or with both class
     * names if the component differs, then builds the target from the intent through setup().
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A RecyclerView that is not attached has no view holders until it is measured and laid out,
     * so the list gets an exact 1080 by 1920 size. findViewHolderForAdapterPosition below depends
     * on this.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * the drawer's Workout is "coming soon"; the workout screens, started, lead from the plan tab through
     * category, length and days to the day plan, and from the exercise tab through categories to an exercise.
     */
    @Test
    public void workoutPlansAndExerciseLibrary() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "fitness@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The drawer entry only reaches ComingSoonActivity, so FitnessActivity is built directly
        // instead of being reached from the dashboard.
        dashboard.findViewById(R.id.tvWorkout).performClick();
        next(dashboard, ComingSoonActivity.class);

        FitnessActivity fitness = Robolectric.buildActivity(FitnessActivity.class).setup().get();
        TestBackend.idleUntil(() -> true);
        TabLayout tabs = fitness.findViewById(R.id.tlAddIngredients);
        assertEquals(2, tabs.getTabCount());
        assertEquals("My Workout plan", tabs.getTabAt(0).getText().toString());
        assertEquals("Find Exercises", tabs.getTabAt(1).getText().toString());

        fitness.findViewById(R.id.btnCreateNewPlan).performClick();
        SelectWorkoutPlanCatActivity category = next(fitness, SelectWorkoutPlanCatActivity.class);
        // Picking a category finishes the category screen and opens the plan creator. Its length
        // label starts at 1 Week, and spinner position 2 changes it to 4 Weeks.
        category.findViewById(R.id.cvLoseWeight).performClick();
        assertTrue(category.isFinishing());
        CreateWorkoutPlanActivity create = next(category, CreateWorkoutPlanActivity.class);
        TestBackend.idleUntil(() -> true);
        TextView length = create.findViewById(R.id.tvPlans);
        assertEquals("1 Week", length.getText().toString());
        ((Spinner) create.findViewById(R.id.spnPlans)).setSelection(2);
        TestBackend.idleUntil(() -> true);
        assertEquals("4 Weeks", length.getText().toString());
        create.findViewById(R.id.btnCreatePlan).performClick();

        WorkoutPlanActivity plan = next(create, WorkoutPlanActivity.class);
        // Once laid out, the day plan list is expected to hold five rows.
        assertEquals(5, laidOut(plan.findViewById(R.id.rvWorkoutPlan)).getAdapter().getItemCount());
        plan.findViewById(R.id.tvD2).performClick();
        MyWorkoutPlanActivity day = next(plan, MyWorkoutPlanActivity.class);
        day.findViewById(R.id.btnSelectWorkout).performClick();
        next(day, FitnessActivity.class);
        // plan still works after the day screen opened, because next() only reads the queue of the
        // activity it is given. Its add button and find-coach button are checked the same way.
        plan.findViewById(R.id.fbAddItem).performClick();
        next(plan, FitnessActivity.class);
        plan.findViewById(R.id.btnFindCoach).performClick();
        next(plan, FindACoachActivity.class);

        ((ViewPager) fitness.findViewById(R.id.vpAddIngredients)).setCurrentItem(1);
        TestBackend.idleUntil(() -> true);
        // After the pager moves to the exercise tab, twelve categories are expected, and the one
        // at position 3 is opened.
        RecyclerView categories = laidOut(fitness.findViewById(R.id.rvExerciseCat));
        assertEquals(12, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.llParent).performClick();
        ExerciseCatListActivity strips = next(fitness, ExerciseCatListActivity.class);
        RecyclerView strip = laidOut(strips.findViewById(R.id.rvExercise));
        assertEquals(3, strip.getAdapter().getItemCount());
        // Each strip row holds its own nested RecyclerView, which also has to be laid out before
        // its first item can be clicked.
        RecyclerView items = laidOut(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvExerciseRaw));
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llParent).performClick();
        ExerciseListActivity exercises = next(strips, ExerciseListActivity.class);
        RecyclerView rows = laidOut(exercises.findViewById(R.id.rvExercise));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llParent).performClick();
        ExerciseDetailsActivity details = next(exercises, ExerciseDetailsActivity.class);
        // Back finishes the details screen.
        details.findViewById(R.id.ivBack).performClick();
        assertTrue(details.isFinishing());
    }
}
