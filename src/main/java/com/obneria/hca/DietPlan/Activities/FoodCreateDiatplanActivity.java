/*
 * Shows a two-tab pager holding SearchFoodFragment and MyRecipeFragment on the
 * activity_food_diat_plan layout. onCreate inflates the layout and then calls init, which finds
 * and styles the tab strip before setViewPager builds the pager, so the views exist before they
 * are linked. Every fragment created here gets the same argument bundle.
 */
package com.obneria.hca.DietPlan.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Fragments.AddMealFragment;
import com.obneria.hca.Food.Fragments.MyRecipeFragment;
import com.obneria.hca.Food.Fragments.SearchFoodFragment;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.Utils;

public class FoodCreateDiatplanActivity extends BaseActivity {
    TabLayout tlAddFood;
    ViewPager vpAddFood;
    ViewPagerAdapter viewPagerAdapter;
    SearchFoodFragment addFoodFragment;
    AddMealFragment addMealFragment;
    MyRecipeFragment myRecipeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_diat_plan);
        init();
    }

    private void init() {
        initBack();
        tlAddFood = (TabLayout) findViewById(R.id.tlAddFood);
        vpAddFood = (ViewPager) findViewById(R.id.vpAddFood);
        // Selected text and the indicator are white and unselected tab text is light gray; the
        // indicator height of 2 dp is converted to pixels for the screen density.
        tlAddFood.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tlAddFood.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(), 2));
        tlAddFood.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.light_gray));
        setViewPager();
    }

    private void setViewPager() {
        // One bundle holding "data" = "diet_plan" is set as the arguments of all three fragments,
        // but only the food and recipe fragments are added as tabs below, in that order.
        Bundle bundle = new Bundle();
        bundle.putString("data", "diet_plan");
        addFoodFragment = new SearchFoodFragment();
        addFoodFragment.setArguments(bundle);
        addMealFragment = new AddMealFragment();
        addMealFragment.setArguments(bundle);
        myRecipeFragment = new MyRecipeFragment();
        myRecipeFragment.setArguments(bundle);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(addFoodFragment, "Food");
        viewPagerAdapter.addFragment(myRecipeFragment, "Recipe");
        vpAddFood.setAdapter(viewPagerAdapter);
        // Runs after setAdapter so the tab strip can be filled from the adapter's pages.
        tlAddFood.setupWithViewPager(vpAddFood);
    }
}
