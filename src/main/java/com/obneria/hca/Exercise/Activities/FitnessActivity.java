/*
 * Hosts two tabbed pages, the user's workout plan and an exercise category finder, in a ViewPager
 * linked to a TabLayout. init styles the tab bar first, then setViewPager builds the adapter and
 * links the pager. Because of that order, the styling is already in place for the tabs that
 * setupWithViewPager creates.
 */
package com.obneria.hca.Exercise.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Exercise.Fragments.ExerciseCatFragment;
import com.obneria.hca.Exercise.Fragments.MyworkoutPlanFragment;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.Utils;

public class FitnessActivity extends BaseActivity {

    ViewPager vpAddIngredients;
    ViewPagerAdapter viewPagerAdapter;
    TabLayout tlAddIngredients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness);
        init();
    }

    private void init() {
        initBack();
        tlAddIngredients =findViewById(R.id.tlAddIngredients);

        vpAddIngredients =findViewById(R.id.vpAddIngredients);

        tlAddIngredients.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // setSelectedTabIndicatorHeight takes pixels, so the 2 goes through Utils.dp2px with the
        // resources rather than being passed raw.
        tlAddIngredients.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(),2));


        // The arguments are normal then selected colour, so unselected tab titles are white and
        // the selected title is light_gray.
        tlAddIngredients.setTabTextColors(getResources().getColor(R.color.white),getResources().getColor(R.color.light_gray));

        setViewPager();
    }



    private void setViewPager() {
        // The order of addFragment calls sets page order: index 0 holds MyworkoutPlanFragment and
        // index 1 holds ExerciseCatFragment.
        viewPagerAdapter =new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new MyworkoutPlanFragment(),"My Workout plan");
        viewPagerAdapter.addFragment(new ExerciseCatFragment(),"Find Exercises");
        vpAddIngredients.setAdapter(viewPagerAdapter);

        // Must follow setAdapter, because setupWithViewPager builds its tabs from the pager's
        // current adapter.
        tlAddIngredients.setupWithViewPager(vpAddIngredients);
    }
}
