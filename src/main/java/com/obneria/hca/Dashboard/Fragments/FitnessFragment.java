/*
 * Shows the fitness tab as two swipeable pages, a workout-plan page and an exercise finder, with a
 * tab strip bound to them. The pages are nested fragments built in setViewPager after init() has
 * found and styled the views.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Exercise.Fragments.ExerciseCatFragment;
import com.obneria.hca.Exercise.Fragments.MyworkoutPlanFragment;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.Utils;

public class FitnessFragment extends BaseFragment {
    View mainView;

    TabLayout tlAddIngredients;
    ViewPager vpAddIngredients;
    ViewPagerAdapter viewPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_fitness, null);
        init();
        return mainView;
    }

    private void init() {
        tlAddIngredients = mainView.findViewById(R.id.tlAddIngredients);
        vpAddIngredients = mainView.findViewById(R.id.vpAddIngredients);
        // The layout's title bar is hidden inside this tab.
        mainView.findViewById(R.id.flTitle).setVisibility(View.GONE);

        tlAddIngredients.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.white));
        tlAddIngredients.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(), 2));
        // setTabTextColors takes the normal color first, so unselected tabs are white and the
        // selected tab is light gray.
        tlAddIngredients.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.light_gray));
        setViewPager();
    }

    private void setViewPager() {
        // Using the child fragment manager ties both pages to this fragment's lifecycle.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // Page order sets tab order, so the workout plan comes first and is the page shown at
        // start.
        viewPagerAdapter.addFragment(new MyworkoutPlanFragment(), "My Workout plan");
        viewPagerAdapter.addFragment(new ExerciseCatFragment(), "Find Exercises");
        vpAddIngredients.setAdapter(viewPagerAdapter);
        tlAddIngredients.setupWithViewPager(vpAddIngredients);

    }

}
