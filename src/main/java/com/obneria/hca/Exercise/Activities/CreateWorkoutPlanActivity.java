/*
 * Lets the user pick a plan length from the workoutplan_length string array, then opens
 * WorkoutPlanActivity. The spinner holds the choices while a TextView shows the current one.
 * Tapping the TextView opens the spinner, and each selection copies its text back into the
 * TextView.
 */
package com.obneria.hca.Exercise.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

import java.util.Arrays;
import java.util.List;

public class CreateWorkoutPlanActivity extends BaseActivity {


    Spinner spnPlans;
    TextView tvPlans;
    Button btnCreatePlan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_workoutplan);
        init();
    }

    private void init() {
        initBack();
        tvPlans =findViewById(R.id.tvPlans);
        spnPlans =findViewById(R.id.spnPlans);

        String[] spnData= getResources().getStringArray(R.array.workoutplan_length);

        setSpinner(spnPlans,tvPlans,spnData);

        btnCreatePlan =findViewById(R.id.btnCreatePlan);

        btnCreatePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts WorkoutPlanActivity with no extras; this screen stays on the back stack
                // because finish is not called.
                startActivity(new Intent(CreateWorkoutPlanActivity.this,WorkoutPlanActivity.class));

            }
        });

    }


    /**
     * Works for any spinner and label pair: the label is the visible control, and the spinner only
     * supplies the dropdown and reports the choice.
     */
    public void setSpinner(Spinner spn,TextView tvData,String[] data) {


        // Arrays.asList returns a fixed-size list backed by the array, so the adapter cannot add
        // or remove entries from it.
        List stringsList = Arrays.asList(data);


        ArrayAdapter adapter=new ArrayAdapter(CreateWorkoutPlanActivity.this,R.layout.raw_spinner,stringsList);

        spn.setAdapter(adapter);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick on the spinner opens its dropdown, so the label acts as the
                // spinner's face.
                spn.performClick();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list given to the adapter. For example, picking the
                // third entry gives i = 2, and the label shows that array string.
                tvData.setText(stringsList.get(i).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
