/*
 * Screen with one share button that hands this activity to shareAppToSocialMedia from
 * BaseActivity, after initBack sets up the back control.
 */
package com.obneria.hca.Dashboard.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

/**
 * This activity for the Refer a friend
 */
public class ReferAFriendActivity extends BaseActivity {
    Button btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referfriend);

        init();
    }

    private void init() {
        initBack();
        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppToSocialMedia(ReferAFriendActivity.this);
            }
        });
    }
}
