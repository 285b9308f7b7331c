/*
 * Hosts a two-tab picker for ingredients: a "Food" tab backed by SelectFoodFragment at index 0 and
 * a "My Recipe" tab backed by SelectRecipeFragment at index 1. init styles the tab strip, and
 * setViewPager builds the adapter, attaches it to the pager and links the tabs to it. Any non-null
 * "data" string extra opens the recipe tab first.
 */
package com.obneria.hca.Recipe.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Fragments.SelectFoodFragment;
import com.obneria.hca.Recipe.Fragments.SelectRecipeFragment;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.Utils;

public class SelectIngActivity extends BaseActivity {



    TabLayout tlAddIngredients;
    ViewPager vpAddIngredients;


    ViewPagerAdapter viewPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ingredients_recipe);
        init();
    }

    private void init() {
        initBack();
        tlAddIngredients=findViewById(R.id.tlAddIngredients);
        vpAddIngredients=findViewById(R.id.vpAddIngredients);

        tlAddIngredients.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // The 2 dp indicator height is converted to pixels for the current screen density.
        tlAddIngredients.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(),2));
        // TabLayout takes the normal colour first and the selected colour second, so unselected
        // tabs are white and the selected tab is light gray.
        tlAddIngredients.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.light_gray));
        setViewPager();
    }

    private void setViewPager() {
        viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        SelectFoodFragment selectFoodFragment=new SelectFoodFragment();
        viewPagerAdapter.addFragment(selectFoodFragment,"Food");
        SelectRecipeFragment selectRecipeFragment=new SelectRecipeFragment();
        viewPagerAdapter.addFragment(selectRecipeFragment,"My Recipe");
        vpAddIngredients.setAdapter(viewPagerAdapter);
        // The adapter is set on the pager before the tabs are linked, so the tab layout is built
        // from pages that are already added.
        tlAddIngredients.setupWithViewPager(vpAddIngredients);
        // Index 1 is the "My Recipe" tab because of the order the fragments were added in; the
        // extra's value is not read.
        if (getIntent().getStringExtra("data")!=null){
            vpAddIngredients.setCurrentItem(1);
        }
    }
}
