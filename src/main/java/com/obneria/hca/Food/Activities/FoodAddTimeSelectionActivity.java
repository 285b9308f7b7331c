/*
 * Lets the user pick one of five meal slots. Tapping a row opens AddFoodActivity with that slot's
 * name as the "data" extra, then finishes this screen.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class FoodAddTimeSelectionActivity extends BaseActivity {

    LinearLayout llSnacks, llDinner, llLunch, llmorning, llBreakfast;
    /**
     * The listener passes literal names rather than items of this array. AddFoodActivity matches
     * those names case-insensitively against the same resource and uses index 2 when none matches.
     */
    String foodTimes[];
    View.OnClickListener foodClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_tanu);
        init();
    }

    private void init() {
        initBack();
        llSnacks = findViewById(R.id.llSnacks);
        llDinner = findViewById(R.id.llDinner);
        llLunch = findViewById(R.id.llLunch);
        llmorning = findViewById(R.id.llmorning);
        llBreakfast = findViewById(R.id.llBreakfast);
        foodTimes = getResources().getStringArray(R.array.food_time_list);
        foodClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all five rows and chooses the slot by the clicked view's id.
                switch (v.getId()) {
                    case R.id.llSnacks:
                        openAddFood("Evening Snack");
                        break;
                    case R.id.llDinner:
                        openAddFood("Dinner");
                        break;
                    case R.id.llLunch:
                        openAddFood("Lunch");
                        break;
                    case R.id.llmorning:
                        openAddFood("Morning Snack");
                        break;
                    case R.id.llBreakfast:
                        openAddFood("Breakfast");
                        break;
                }
                // Runs after AddFoodActivity is started, so pressing back there goes past this
                // chooser instead of returning to it.
                finish();
            }
        };

        llSnacks.setOnClickListener(foodClickListener);
        llDinner.setOnClickListener(foodClickListener);
        llLunch.setOnClickListener(foodClickListener);
        llmorning.setOnClickListener(foodClickListener);
        llBreakfast.setOnClickListener(foodClickListener);
    }


    /**
     * The name sent here is what AddFoodActivity uses both for the spinner's starting item and for
     * picking the remaining-calorie value.
     */
    private void openAddFood(String str) {
        Intent i = new Intent(this, AddFoodActivity.class);
        i.putExtra("data", str);
        startActivity(i);
    }
}
