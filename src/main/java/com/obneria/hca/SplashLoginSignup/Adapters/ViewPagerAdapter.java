/*
 * Holds the pages of a ViewPager in two lists that addFragment keeps in step, one fragment and one
 * title per call. A position then gives the fragment and the title added together at that index.
 * Fragments are created by the caller and kept for the adapter's lifetime.
 */
package com.obneria.hca.SplashLoginSignup.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, in the order they were added, each with the tab title it was added with.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager report visibility to each page through
        // setUserVisibleHint and leaves every page's lifecycle fully resumed.
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * Nothing here notifies the pager, so a page added after the adapter is attached shows only
     * once notifyDataSetChanged is called.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list grows only alongside the fragment list, so every valid page position has
        // a title.
        return titleList.get(position);
    }
}
