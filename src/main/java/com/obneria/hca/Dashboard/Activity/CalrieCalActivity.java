/*
 * Shows a calorie, exercise and water summary read once at creation from the static
 * HomeFragment.dashboardInfo. Raw goal and consumed values are displayed as returned, while the
 * remaining amounts are computed by converting them with Utils.convertToInt and subtracting.
 * dashboardInfo must already be populated before this activity starts, since every read goes
 * through it.
 */
package com.obneria.hca.Dashboard.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

public class CalrieCalActivity extends BaseActivity {

    /**
     * All of these views are bound in init before any text is set on them.
     */
    TextView tvGoalCal,tvWaterLeft,tvFoodCalLeft,tvExLeft,tvEatenCal,tvBurnCal,tvRemainingCal,tvFoodCal,tvFoodGoal,tvExGoal,tvExBurned,tvWaterConsumed,tvWaterGoal;

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caloriecalc);
        init();
    }

    private void init() {
        initBack();

        tvGoalCal = (TextView)findViewById(R.id.tvGoalCal);
        tvFoodCal = (TextView)findViewById(R.id.tvFoodCal);
        tvBurnCal = (TextView)findViewById(R.id.tvBurnCal);
        tvRemainingCal = (TextView)findViewById(R.id.tvRemainingCal);
        tvEatenCal = (TextView)findViewById(R.id.tvEatenCal);
        tvFoodGoal = (TextView)findViewById(R.id.tvFoodGoal);
        tvFoodCalLeft = (TextView)findViewById(R.id.tvFoodCalLeft);
        tvExBurned = (TextView)findViewById(R.id.tvExBurned);
        tvExGoal = (TextView)findViewById(R.id.tvExGoal);
        tvExLeft = (TextView)findViewById(R.id.tvExLeft);
        tvWaterGoal = (TextView)findViewById(R.id.tvWaterGoal);
        tvWaterLeft = (TextView)findViewById(R.id.tvWaterLeft);
        tvWaterConsumed = (TextView)findViewById(R.id.tvWaterConsumed);

        // The empty-string prefix turns each value into text for setText.
        tvGoalCal.setText(""+ HomeFragment.dashboardInfo.getGoalEnergy());
        tvFoodCal.setText(""+ HomeFragment.dashboardInfo.getEnergyTaken());
        // Remaining = goal − eaten + burned; for example goal 2000, eaten 1500 and burned 300 give
        // 800.
        int rem = Utils.convertToInt(HomeFragment.dashboardInfo.getGoalEnergy()) - Utils.convertToInt(HomeFragment.dashboardInfo.getEnergyTaken()) +
                Utils.convertToInt(HomeFragment.dashboardInfo.getBurnCalories());
        tvBurnCal.setText(""+ HomeFragment.dashboardInfo.getBurnCalories());
        tvRemainingCal.setText(""+ rem);

        // Food left ignores exercise: with the same numbers it is 2000 − 1500 = 500, and it goes
        // negative once intake passes the goal.
        int taken = Utils.convertToInt(HomeFragment.dashboardInfo.getGoalEnergy()) - Utils.convertToInt(HomeFragment.dashboardInfo.getEnergyTaken());
        tvEatenCal.setText(""+ HomeFragment.dashboardInfo.getEnergyTaken());
        tvFoodGoal.setText(""+ HomeFragment.dashboardInfo.getGoalEnergy());
        tvFoodCalLeft.setText(""+ taken);
        tvExBurned.setText(""+ HomeFragment.dashboardInfo.getBurnCalories());
        tvExGoal.setText(""+ HomeFragment.dashboardInfo.getEnergy_burn_goal());

        int bur = Utils.convertToInt(HomeFragment.dashboardInfo.getBurnCalories());
        int goal = Utils.convertToInt(HomeFragment.dashboardInfo.getEnergy_burn_goal());

          // Exercise left is the burn goal minus burned, for example 500 − 300 = 200, and it goes
          // negative once the goal is passed.
          tvExLeft.setText(""+ (goal-bur));

        // Glasses left = water goal − glasses drunk, for example 8 − 3 = 5.
        int waterCon = Utils.convertToInt(HomeFragment.dashboardInfo.getWaterGoal()) - Utils.convertToInt(HomeFragment.dashboardInfo.getTotalGlasses());
        tvWaterGoal.setText(""+ HomeFragment.dashboardInfo.getWaterGoal());
        tvWaterLeft.setText(""+ waterCon);
        tvWaterConsumed.setText(""+ HomeFragment.dashboardInfo.getTotalGlasses());

    }
}
