/*
 * Activity whose only work is calling the base onCreate; it sets no layout itself.
 */
package com.obneria.hca.Profile.Activities;

import android.os.Bundle;

import com.obneria.hca.BaseActivity;

public class ContactUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
