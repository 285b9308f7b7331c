/*
 * Sets the nutrition summary layout and calls initBack; it reads no intent extras and binds no
 * data.
 */
package com.obneria.hca.Food.Activities;

import android.os.Bundle;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class NutritionSumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritionsummary);
        init();
    }

    private void init() {
        initBack();
    }

}
