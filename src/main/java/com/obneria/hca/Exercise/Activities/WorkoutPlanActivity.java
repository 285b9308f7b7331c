/*
 * Shows the workout plan as a vertical list, with three day labels, a floating add button and a
 * find-coach button. The day labels share the activity's own onClick, while the other two buttons
 * use anonymous listeners. Each path starts a new activity and leaves this one on the back stack.
 * Days open MyWorkoutPlanActivity, the add button opens FitnessActivity, and the coach button
 * opens FindACoachActivity.
 */
package com.obneria.hca.Exercise.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Activities.FindACoachActivity;
import com.obneria.hca.Exercise.Adapters.WorkputPlanAdapter;
import com.obneria.hca.R;

public class WorkoutPlanActivity extends BaseActivity implements View.OnClickListener {


    RecyclerView rvWorkoutPlan;
    /**
     * Three day labels that all lead to the same screen.
     */
    TextView tvD1,tvD2,tvD3;
    Button btnFindCoach;

    FloatingActionButton fbAddItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workoutplan);
        init();
    }

    private void init() {
        initBack();
        rvWorkoutPlan =findViewById(R.id.rvWorkoutPlan);

        // Built with only a context, this manager stacks rows vertically; the RecyclerView shows
        // nothing until one is set.
        LinearLayoutManager manager = new LinearLayoutManager(this);

        rvWorkoutPlan.setLayoutManager(manager);
        WorkputPlanAdapter workputPlanAdapter = new WorkputPlanAdapter(this,null);
        rvWorkoutPlan.setAdapter(workputPlanAdapter);

        fbAddItem =findViewById(R.id.fbAddItem);
        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorkoutPlanActivity.this, FitnessActivity.class);
                startActivity(intent);
            }
        });

        tvD1 = findViewById(R.id.tvD1);
        tvD2 = findViewById(R.id.tvD2);
        tvD3 = findViewById(R.id.tvD3);

        // Registering the activity itself lets the single switch in onClick handle all three
        // labels.
        tvD3.setOnClickListener(this);
        tvD2.setOnClickListener(this);
        tvD1.setOnClickListener(this);


        btnFindCoach = findViewById(R.id.btnFindCoach);

        btnFindCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorkoutPlanActivity.this, FindACoachActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // tvD1 and tvD2 fall through to the tvD3 case, so each label makes the same call; any
        // other id is ignored.
        switch (view.getId()){
            case R.id.tvD1:
            case R.id.tvD2:
            case R.id.tvD3:
                openDayPlan();
                break;
        }
    }

    /**
     * Starts MyWorkoutPlanActivity without extras, so the opened screen is the same whichever
     * label was tapped.
     */
    private void openDayPlan() {
        startActivity(new Intent(WorkoutPlanActivity.this,MyWorkoutPlanActivity.class));
    }
}
