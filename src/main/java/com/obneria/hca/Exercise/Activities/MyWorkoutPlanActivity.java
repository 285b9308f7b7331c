/*
 * Lists workout entries in a vertical RecyclerView, through a MyWorkoutAdapter created with null
 * in place of data. A button opens FitnessActivity.
 */
package com.obneria.hca.Exercise.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.Exercise.Adapters.MyWorkoutAdapter;
import com.obneria.hca.R;

public class MyWorkoutPlanActivity extends BaseActivity {
    RecyclerView rvMyExercise;
    MyWorkoutAdapter myWorkoutAdapter;
    Button btnSelectWorkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myworkoutplan);
        init();
    }

    private void init() {
        initBack();
        rvMyExercise =findViewById(R.id.rvMyExercise);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        rvMyExercise.setLayoutManager(manager);

        // The adapter is kept in a field, so other methods of this activity can reach it later.
        myWorkoutAdapter =new MyWorkoutAdapter(MyWorkoutPlanActivity.this,null);
        rvMyExercise.setAdapter(myWorkoutAdapter);

        btnSelectWorkout = findViewById(R.id.btnSelectWorkout);
        btnSelectWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is not called, so going back from FitnessActivity returns to this screen.
                startActivity(new Intent(MyWorkoutPlanActivity.this,FitnessActivity.class));
            }
        });

    }
}
