/*
 * Supplies a fixed pair of pages to a ViewPager. Position 0 builds the entry form and any other
 * position builds the history, while the behavior flag goes unchanged to FragmentPagerAdapter.
 */
package com.obneria.hca.bodyMeasurement.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obneria.hca.bodyMeasurement.fragment.BodyMeasurementFragment;
import com.obneria.hca.bodyMeasurement.fragment.BodyMeasurementHistoryFragment;

/**
 * The two tabs of BodyMeasurementActivity: entry form first, history second.
 */
public class BodyMeasurementPagerAdapter extends FragmentPagerAdapter {

    public BodyMeasurementPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment, because FragmentPagerAdapter asks for an item only
        // when it holds none for that position.
        if (position == 0)
            return new BodyMeasurementFragment();
        return new BodyMeasurementHistoryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
