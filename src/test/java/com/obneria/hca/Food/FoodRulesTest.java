/*
 * Checks two rules of the food logging screens under Robolectric: how the meal label passed to
 * AddFoodActivity in its data extra becomes a meal slot number, and what FoodLogDialog shows for a
 * log response. The dialog is fed a FoodLogResp parsed from hand-written JSON, so each expected
 * text can be traced from the numbers in that JSON.
 */
package com.obneria.hca.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Food.Fragments.FoodLogDialog;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Rules the logging screens rest on: meal labels to slots, and the meal summary after a log. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FoodRulesTest {

    @BeforeClass
    public static void backend() {
        // Fails here, before any screen is built, if the shared server is missing.
        assertNotNull(TestBackend.SERVER);
    }

    /** Screens still waiting to lay out are drawn before the next test takes the windows down. */
    @After
    public void drawPending() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh AddFoodActivity for each label and asks it for the slot, so no state carries
     * from one label to the next.
     */
    private static String slot(String label) {
        AddFoodActivity screen = Robolectric.buildActivity(AddFoodActivity.class, new Intent().putExtra("data", label)).setup().get();
        return screen.getFoodTime("yes");
    }

    /** Labels map to slots 1..5 ignoring case; anything else falls back to slot 2. */
    @Test
    public void mealLabelsMapToSlots() {
        // A user is signed in once; every slot() call below runs as that user.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "rules1@example.test", true);
        // Matching ignores case: lower-case, title-case and upper-case labels map to 1, 4 and 5.
        assertEquals("1", slot("breakfast"));
        assertEquals("4", slot("Evening Snack"));
        assertEquals("5", slot("DINNER"));
        assertEquals("2", slot("Supper"));
    }

    /**
     * The AddFoodActivity serves only as the dialog's host; the dialog itself is built from the
     * parsed response and the meal label.
     */
    private static FoodLogDialog summary(String json, String meal) {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "rules2@example.test", true);
        AddFoodActivity screen = Robolectric.buildActivity(AddFoodActivity.class, new Intent().putExtra("data", meal)).setup().get();
        FoodLogDialog dialog = new FoodLogDialog(screen, R.style.ThemeOverlay_AppCompat_Dialog,
                new Gson().fromJson(json, FoodLogResp.class), meal, null);
        dialog.show();
        return dialog;
    }

    private static String text(FoodLogDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The share of the meal goal picks the message; what is over the goal shows as "exceeded". */
    @Test
    public void mealSummaryAfterALog() {
        // These goals are shared by both cases; only the required values and the energy taken
        // differ.
        String goals = "\"goal_energy\":\"500\",\"goal_protein\":\"20\",\"goal_carbohydrate\":\"70\",\"goal_lipid_fat\":\"15\"";
        FoodLogDialog over = summary("{\"required_calories\":\"-100\",\"required_protein\":\"-2.5\",\"required_carbohydrate\":\"10\","
                + "\"required_lipid_fat\":\"0\",\"energy_taken\":\"600\"," + goals + "}", "Dinner");
        // 600 taken of a 500 goal is 120%, so the message reports the 20% over.
        assertEquals("You've exceeded the calorie goal for the meal by 20%", text(over, R.id.tvMainMessage));
        assertEquals("Dinner Calories exceeded", text(over, R.id.tvMessage));
        // A negative required value is shown as its size: -100 calories reads 100.0 Kcal.
        assertEquals("100.0 Kcal", text(over, R.id.tvRemainingCalNum));
        // The sign picks the label: -2.5 protein reads Exceeded, while 10 carbohydrate reads
        // Remaining.
        assertEquals("Exceeded:2.5 g", text(over, R.id.tvRemainProtein));
        assertEquals("Remaining:10 g", text(over, R.id.tvRemainCarbs));

        FoodLogDialog exact = summary("{\"required_calories\":\"0\",\"required_protein\":\"0\",\"required_carbohydrate\":\"0\","
                + "\"required_lipid_fat\":\"0\",\"energy_taken\":\"500\"," + goals + "}", "Lunch");
        // 500 of 500 is exactly 100%, which gets the congratulation message.
        assertEquals("Congratulations! You've hit the calorie goal for the meal by 100%", text(exact, R.id.tvMainMessage));
        // With nothing over the goal, the heading reads Remaining rather than exceeded.
        assertEquals("Lunch Remaining Calories", text(exact, R.id.tvMessage));
    }
}
