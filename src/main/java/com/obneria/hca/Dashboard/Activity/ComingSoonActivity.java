/*
 * Displays the coming-soon layout and closes itself when its button is pressed, after the base
 * activity's back handling is wired through initBack.
 */
package com.obneria.hca.Dashboard.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

public class ComingSoonActivity extends BaseActivity {
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comingsoon);
        init();
    }

    private void init() {
        initBack();
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish pops this activity, returning to whichever screen launched it.
                finish();
            }
        });
    }
}
