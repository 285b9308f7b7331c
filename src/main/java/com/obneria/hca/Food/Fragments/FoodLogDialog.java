/*
 * Builds the dialog shown after a food is logged, from a FoodLogResp: calories and macros
 * remaining for the meal, the meal's calorie intake as a percentage of its goal, and one seek bar
 * per macro. The constructor also writes the remaining calories into the static
 * HomeFragment.dashboardInfo, in the slot that matches the meal name. Only the five-argument
 * constructor sets the content and fills the views.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

public class FoodLogDialog extends Dialog {

    Context mContext;
    TextView tvMessage, tvMainMessage, tvOk, tvRemainingCal, tvRemainingCalNum, tvRemainFat, tvRemainCarbs, tvRemainProtein;
    SeekBar sbFat, sbCarbs, sbProtein;
    String foodTime;

    public FoodLogDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The OK button runs onClickListener when one is given and otherwise just dismisses. All
     * response values are strings read through Utils.convertToDbl.
     */
    public FoodLogDialog(Context context, int themeResId, FoodLogResp foodLogResp, String foodTime, View.OnClickListener onClickListener) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_foodlog);
        setCanceledOnTouchOutside(true);
        this.foodTime = foodTime;

        tvMessage = findViewById(R.id.tvMessage);
        tvMainMessage = findViewById(R.id.tvMainMessage);
        tvRemainingCal = findViewById(R.id.tvRemainingCal);
        tvRemainingCalNum = findViewById(R.id.tvRemainingCalNum);
        tvRemainFat = findViewById(R.id.tvRemainFat);
        tvRemainCarbs = findViewById(R.id.tvRemainCarbs);
        tvRemainProtein = findViewById(R.id.tvRemainProtein);
        sbFat = findViewById(R.id.sbFat);
        sbCarbs = findViewById(R.id.sbCarbs);
        sbProtein = findViewById(R.id.sbProtein);


        tvOk = findViewById(R.id.tvOk);
        if (onClickListener != null) {
            tvOk.setOnClickListener(onClickListener);
        } else {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // These are the amounts left for the meal; a negative value means intake went past the
        // goal, which the label logic below handles.
        double energy = Utils.convertToDbl(foodLogResp.getRequiredCalories());
        double protein = Utils.convertToDbl(foodLogResp.getRequiredProtein());
        double carbohydrate = Utils.convertToDbl(foodLogResp.getRequiredCarbohydrate());
        double lipid_fat = Utils.convertToDbl(foodLogResp.getRequiredLipidFat());


        double goalEnergy = Utils.convertToDbl(foodLogResp.getGoalEnergy());
        double goalProtein = Utils.convertToDbl(foodLogResp.getGoalProtein());
        double goalCarbohydrate = Utils.convertToDbl(foodLogResp.getGoalCarbohydrate());
        double goalLipidFat = Utils.convertToDbl(foodLogResp.getGoalLipidFat());


        // Only a meal name matching one of the five listed meals, ignoring case, updates a slot;
        // any other name leaves dashboardInfo unchanged. The value is stored as the double's text,
        // so 250.0 becomes "250.0".
        if (HomeFragment.dashboardInfo != null && HomeFragment.dashboardInfo.getRemain_calaries() != null) {

            if (this.foodTime.equalsIgnoreCase("Breakfast")) {
                HomeFragment.dashboardInfo.getRemain_calaries().setRemain_1(energy + "");
            } else if (this.foodTime.equalsIgnoreCase("Morning Snack")) {
                HomeFragment.dashboardInfo.getRemain_calaries().setRemain_2(energy + "");
            } else if (this.foodTime.equalsIgnoreCase("Lunch")) {
                HomeFragment.dashboardInfo.getRemain_calaries().setRemain_3(energy + "");
            } else if (this.foodTime.equalsIgnoreCase("Evening Snack")) {
                HomeFragment.dashboardInfo.getRemain_calaries().setRemain_4(energy + "");
            } else if (this.foodTime.equalsIgnoreCase("Dinner")) {
                HomeFragment.dashboardInfo.getRemain_calaries().setRemain_5(energy + "");
            }
        }

        // Intake as a percentage of the meal's goal energy. For example, 600 taken against a 500
        // goal gives 120, and the exceeded branch passes 20.0 to Utils.convertToInt; 400 against
        // 500 gives 80 and takes the last branch.
        double goalPercentage = (Utils.convertToDbl(foodLogResp.getEnergyTaken()) * 100) / goalEnergy;
        if (goalPercentage > 100) {
            tvMainMessage.setText("You've exceeded the calorie goal for the meal by " + Utils.convertToInt("" + (goalPercentage - 100)) + "%");
        } else if (goalPercentage == 100) {
            tvMainMessage.setText("Congratulations! You've hit the calorie goal for the meal by " + Utils.convertToInt("" + goalPercentage) + "%");
        } else {
            tvMainMessage.setText("Good Job! You've hit the calorie goal for the meal by " + Utils.convertToInt("" + goalPercentage) + "%");
        }

        String message = this.foodTime + " Remaining Calories";
        // A negative remainder switches the label to "Calories exceeded" and shows the absolute
        // value, so -150.0 is shown as "150.0 Kcal".
        if (energy < 0) {
            message = this.foodTime + " Calories exceeded";
            energy = -1 * energy;
        }
        tvMessage.setText(message);
        tvRemainingCalNum.setText(energy + " Kcal");


        // Each macro follows the same sign rule as calories, but its amount is formatted with
        // Utils.formatNumber.
        if (carbohydrate < 0) {
            tvRemainCarbs.setText("Exceeded:" + Utils.formatNumber(carbohydrate * -1) + " g");
        } else {
            tvRemainCarbs.setText("Remaining:" + Utils.formatNumber(carbohydrate) + " g");
        }


        if (lipid_fat < 0) {
            tvRemainFat.setText("Exceeded:" + Utils.formatNumber(lipid_fat * -1) + " g");
        } else {
            tvRemainFat.setText("Remaining:" + Utils.formatNumber(lipid_fat) + " g");
        }


        if (protein < 0) {
            tvRemainProtein.setText("Exceeded:" + Utils.formatNumber(protein * -1) + " g");
        } else {
            tvRemainProtein.setText("Remaining:" + Utils.formatNumber(protein) + " g");
        }


        // Each bar shows the share of its goal already used, computed as (goal - remaining) * 100
        // / goal: a 50 g carb goal with 20 g left gives 60. A negative remainder pushes the value
        // above 100, and the int cast truncates toward zero.
        int carbsProgress = (int) (((goalCarbohydrate - carbohydrate) * 100) / goalCarbohydrate);
        int proteinProgress = (int) (((goalProtein - protein) * 100) / goalProtein);
        int fatProgress = (int) (((goalLipidFat - lipid_fat) * 100) / goalLipidFat);

        sbCarbs.setProgress(carbsProgress);
        sbFat.setProgress(fatProgress);
        sbProtein.setProgress(proteinProgress);
    }
}
