/*
 * Shows the activity_exercise layout and sets up the back control through initBack; it does
 * nothing else.
 */
package com.obneria.hca.Exercise.Activities;

import android.os.Bundle;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class ExerciseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        init();
    }

    private void init() {
        initBack();
    }
}
