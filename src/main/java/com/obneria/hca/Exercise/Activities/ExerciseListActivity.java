/*
 * Shows exercises as a vertical list in rvExercise, using an ExerciselsAdapter that is created
 * with null in place of a data list.
 */
package com.obneria.hca.Exercise.Activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.Exercise.Adapters.ExerciselsAdapter;
import com.obneria.hca.R;

public class ExerciseListActivity extends BaseActivity {

    RecyclerView rvExercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eerciselist);
        init();
    }

    private void init() {
        initBack();
        rvExercise = findViewById(R.id.rvExercise);

        // Built with only a context, this manager stacks rows vertically; without a layout manager
        // the RecyclerView would show nothing.
        LinearLayoutManager manager =new LinearLayoutManager(this);
        rvExercise.setLayoutManager(manager);

        ExerciselsAdapter adapter =new ExerciselsAdapter(this,null);
        rvExercise.setAdapter(adapter);;
    }
}
