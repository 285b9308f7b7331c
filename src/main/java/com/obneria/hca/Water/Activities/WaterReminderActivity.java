/*
 * Shows the water reminder layout with back navigation; its save button only closes the screen and
 * stores nothing from this code.
 */
package com.obneria.hca.Water.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class WaterReminderActivity extends BaseActivity {

    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterreminder);
        init();
    }

    private void init() {
        super.initBack();
        btnSave = findViewById(R.id.btnSave);
        // Save ends the activity and returns to the screen that opened it.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //on submit of reminder time
                finish();
            }
        });
    }
}
