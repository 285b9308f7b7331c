/*
 * Lets the user pick one of five diet plan types from cards and opens CreateDietplanNameActivity
 * with that type in the "data" extra.
 */
package com.obneria.hca.DietPlan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class DietplanTypeActivity extends BaseActivity implements View.OnClickListener {
    CardView cvOther, cvMaintainWeight, cvDefineMuscle, cvLoseWeight, cvLowerCholestrol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dietplantype);
        init();
    }

    private void init() {
        initBack();
        cvOther = (CardView) findViewById(R.id.cvOther);
        cvMaintainWeight = (CardView) findViewById(R.id.cvMaintainWeight);
        cvDefineMuscle = (CardView) findViewById(R.id.cvDefineMuscle);
        cvLoseWeight = (CardView) findViewById(R.id.cvLoseWeight);
        cvLowerCholestrol = (CardView) findViewById(R.id.cvLoweringCholestrol);
        cvLowerCholestrol.setOnClickListener(this);
        cvOther.setOnClickListener(this);
        cvMaintainWeight.setOnClickListener(this);
        cvDefineMuscle.setOnClickListener(this);
        cvLoseWeight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Not every string sent here is a spinner label: "Define Muscle" and "Weight Loss" are
        // mapped to "Define your muscles" and "Lose Weight" by dietTypeDefault on the next screen.
        switch (v.getId()) {
            case R.id.cvOther:
                startCreateDietActivity("Other");
                break;
            case R.id.cvMaintainWeight:
                startCreateDietActivity("Maintain Weight");
                break;
            case R.id.cvDefineMuscle:
                startCreateDietActivity("Define Muscle");
                break;
            case R.id.cvLoseWeight:
                startCreateDietActivity("Weight Loss");
                break;
            case R.id.cvLoweringCholestrol:
                startCreateDietActivity("Lowering Cholestrol");
                break;
        }

    }

    private void startCreateDietActivity(String dietType) {
        Intent intent = new Intent(DietplanTypeActivity.this, CreateDietplanNameActivity.class);
        intent.putExtra("data", dietType);
        startActivity(intent);
        // finish takes this picker off the back stack, so Back from the name screen skips it.
        finish();
    }
}
