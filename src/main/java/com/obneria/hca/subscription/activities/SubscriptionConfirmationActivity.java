/*
 * Screen that only inflates activity_subscription_confirmation when created; it keeps no state and
 * handles no input.
 */
package com.obneria.hca.subscription.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obneria.hca.R;

public class SubscriptionConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_confirmation);
    }
}
