/*
 * Presents workout categories as cards. Only the lose-weight card has a listener, and tapping it
 * replaces this screen with CreateWorkoutPlanActivity.
 */
package com.obneria.hca.Exercise.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class SelectWorkoutPlanCatActivity extends BaseActivity implements View.OnClickListener {

    CardView cvLoseWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_workoutcat);
        init();
    }

    private void init() {
        initBack();

        cvLoseWeight = findViewById(R.id.cvLoseWeight);

        cvLoseWeight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A switch on the view id lets the activity act as the single listener; any id not listed
        // falls through and does nothing.
        switch (view.getId()){
            case R.id.cvLoseWeight:
                startCreateWorkoutPlan();
        }
    }

    private void startCreateWorkoutPlan() {
        startActivity(new Intent(SelectWorkoutPlanCatActivity.this,CreateWorkoutPlanActivity.class));
        // finish removes this screen, so going back from the create screen skips the category
        // choice.
        finish();
    }
}
