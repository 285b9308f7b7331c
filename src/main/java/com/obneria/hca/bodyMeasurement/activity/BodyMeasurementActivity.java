/*
 * Shows a two-tab screen where one page records new body measurements and the other shows their
 * history. onCreate finds the tab and pager views, attaches the pager adapter, then links the tabs
 * to the pager. setTabLayout names the tabs by index, so it must run after the adapter supplies
 * the pages.
 */
package com.obneria.hca.bodyMeasurement.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;
import com.obneria.hca.bodyMeasurement.adapter.BodyMeasurementPagerAdapter;

public class BodyMeasurementActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    BodyMeasurementPagerAdapter myFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_measurement);
        setTitle("Body Measurement");
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        initBack();
        setPagerAdapter();
        setTabLayout();
    }

    private void setPagerAdapter(){
        // 1 = resume only the current fragment
        myFragmentPagerAdapter = new BodyMeasurementPagerAdapter(
                getSupportFragmentManager(), 1);
        viewPager.setAdapter(myFragmentPagerAdapter);
    }

    private void  setTabLayout(){
        tabLayout.setupWithViewPager(viewPager);
        // Requires at least two pages; with fewer, getTabAt returns null and setText throws.
        tabLayout.getTabAt(0).setText("Body Measurement");
        tabLayout.getTabAt(1).setText("History");
    }
}
