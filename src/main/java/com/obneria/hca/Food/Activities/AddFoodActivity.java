/*
 * Lets the user add food to one meal slot, named by the "data" intent extra, through a pager with
 * three tabs titled Food, Meals and Recipe. A spinner for changing the slot is shown only while
 * the Meals tab is selected. getFoodTime turns a slot name into its 1-based position in the
 * food_time_list resource, and that number is passed to the tab fragments and used to preselect
 * the spinner. The remaining-calorie line is read from HomeFragment's static dashboard info when
 * the screen is set up and again on every resume. The image icon opens AddFoodImageActivity.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Fragments.AddMealFragment;
import com.obneria.hca.Food.Fragments.MyRecipeFragment;
import com.obneria.hca.Food.Fragments.NewAddMealFragment;
import com.obneria.hca.Food.Fragments.SearchFoodFragment;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.Utils;

import java.util.Arrays;
import java.util.List;

public class AddFoodActivity extends BaseActivity {

    TabLayout tlAddFood;
    ViewPager vpAddFood;
    ImageView ivAddFood;
    ViewPagerAdapter viewPagerAdapter;
    SearchFoodFragment addFoodFragment;
    MyRecipeFragment myRecipeFragment;
    AddMealFragment addMealFragment;
    NewAddMealFragment newAddMealFragment;
    /**
     * Slot name taken from the launching intent. It stays empty when there is no extra, and
     * setRemainingCals then hides the calorie line.
     */
    String foodTime = "";
    public TextView tvFoodTime, tvCals;
    AdView adView;
    public Spinner spnFoodTime;
    FrameLayout flSpinner;
    public TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfood);
        init();
    }

    /**
     * Makes the slide-in on the calorie line play on the first onResume only, not each time the
     * user comes back from another screen.
     */
    Boolean isAnimationDone = false;

    private void init() {
        initBack();
        Intent in = getIntent();
        if (in.hasExtra("data")) {
            foodTime = in.getStringExtra("data");
        }
        Log.d("foodTime_food", foodTime);
        tlAddFood = findViewById(R.id.tlAddFood);
        vpAddFood = findViewById(R.id.vpAddFood);
        tlAddFood.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tlAddFood.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(), 2));
        tlAddFood.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.light_gray));
        tvFoodTime = findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        ivAddFood = findViewById(R.id.ivAddFood);
        tvCals = findViewById(R.id.tvCals);
        flSpinner = findViewById(R.id.flSpinner);
        tvTitle = findViewById(R.id.tvTitle);

        adView = findViewById(R.id.adView);
        showAds(adView);

        // Must run after tvFoodTime is bound, because getFoodTime reads that view's text even when
        // it matches on the intent name.
        setSpinner(spnFoodTime, tvFoodTime, getResources().getStringArray(R.array.food_time_list));
        // Shows the raw name from the intent. The spinner listener replaces it with the list
        // item's text when a selection is reported.
        tvFoodTime.setText(foodTime);
        setViewPager();

        ivAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iInner = new Intent(AddFoodActivity.this, AddFoodImageActivity.class);
                startActivity(iInner);
            }
        });

        setRemainingCals();


    }

    /**
     * Fragments are created only while still null. One Bundle instance is given to all three tab
     * fragments, so each receives the same "food_time" index. Tab positions follow the order of
     * addFragment: 0 Food, 1 Meals, 2 Recipe.
     */
    private void setViewPager() {
        if (addFoodFragment == null) {
            addFoodFragment = new SearchFoodFragment();
        }
        if (addMealFragment == null) {
            addMealFragment = new AddMealFragment();
        }
        if (newAddMealFragment == null) {
            newAddMealFragment = new NewAddMealFragment();
        }
        if (myRecipeFragment == null) {
            myRecipeFragment = new MyRecipeFragment();
        }
        Bundle b = new Bundle();
        // An unmatched slot name, including the empty default, becomes "2". A name matching array
        // index 0 becomes "1".
        b.putString("food_time", getFoodTime("yes"));
        addFoodFragment.setArguments(b);
        addMealFragment.setArguments(b);
        myRecipeFragment.setArguments(b);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(addFoodFragment, "Food");
        viewPagerAdapter.addFragment(addMealFragment, "Meals");
        viewPagerAdapter.addFragment(myRecipeFragment, "Recipe");
        vpAddFood.setAdapter(viewPagerAdapter);
        tlAddFood.setupWithViewPager(vpAddFood);
        vpAddFood.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The spinner belongs to the Meals tab only. The other two tabs show the plain
                // title in its place.
                switch (position) {
                    case 0:
                    case 2:
                        hideSpinner();
                        break;
                    case 1:
                        showSpinner();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showSpinner() {
        flSpinner.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
    }

    private void hideSpinner() {
        flSpinner.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Uses tvData as the visible face of the spinner. Tapping the text opens the spinner, and
     * picking an item writes that item back into the text. When the Meals tab is current, it also
     * tells the shown AddMealFragment that the slot changed.
     */
    public void setSpinner(Spinner spn, TextView tvData, String[] list) {
        List<String> strings = Arrays.asList(list);
        ArrayAdapter<String> userTypeAdapter = new ArrayAdapter<>(this, R.layout.raw_spinner, strings);
        spn.setAdapter(userTypeAdapter);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spn.performClick();
            }
        });
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvData.setText(strings.get(position));
                // The Food and Recipe tabs are not told about a spinner change. Only the Meals
                // fragment reacts, and only while it is on screen.
                if (vpAddFood.getCurrentItem() == 1) {
                    shownFragment(AddMealFragment.class, addMealFragment).foodTimeChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // getFoodTime returns a 1-based index as digits, so subtracting 1 gives the spinner
        // position. With the "2" fallback, the second item is preselected.
        spn.setSelection(Integer.parseInt(getFoodTime("yes")) - 1);
    }


    /**
     * Compares case-insensitively, so "lunch" matches "Lunch", and the first match wins. The index
     * is returned as a 1-based string. With "yes" it matches the name from the intent; any other
     * value matches the current text of tvFoodTime. With no match it returns "2".
     */
    public String getFoodTime(String meaning) {
        Log.d("getfooditem_called", "calle");
        String foodTime = this.foodTime;
        String foodTime1 = tvFoodTime.getText().toString().trim();
        String[] foodTime_array = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < foodTime_array.length; i++) {
            if (meaning.equals("yes")) {
                if (foodTime.equalsIgnoreCase(foodTime_array[i]))
                    return "" + (i + 1);
            } else {
                if (foodTime1.equalsIgnoreCase(foodTime_array[i]))
                    return "" + (i + 1);
            }
        }
        return "2";
    }

    /**
     * Matches only the current text of tvFoodTime, so it reflects the spinner's choice rather than
     * the intent. It has the same case-insensitive matching and the same "2" fallback as
     * getFoodTime.
     */
    public String getNewFoodTime() {

        Log.d("getfooditem_called", "calle");
        String foodTime = tvFoodTime.getText().toString().trim();
        String[] foodTime_array = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < foodTime_array.length; i++) {
            if (foodTime.equalsIgnoreCase(foodTime_array[i]))
                return "" + (i + 1);
        }
        Log.d("in__foodTime", foodTime);
        return "2";

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the remaining calories each time the screen returns to the front.
        setRemainingCals();

        if (!isAnimationDone) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_top);
            tvCals.startAnimation(anim);
            isAnimationDone = true;
        }
    }

    /**
     * Picks remain_1 through remain_5 by the slot name from the intent, not by the spinner, so
     * changing the spinner does not change this line. A name outside the five known slots leaves
     * the text as it was. A missing name or missing dashboard data hides the view.
     */
    public void setRemainingCals() {
        if (this.foodTime != null && foodTime.length() > 0 && (HomeFragment.dashboardInfo) != null && (HomeFragment.dashboardInfo.getRemain_calaries() != null)) {
            if (foodTime.equalsIgnoreCase("Breakfast")) {
                tvCals.setText("Remaining calories for breakfast: " + (HomeFragment.dashboardInfo.getRemain_calaries().getRemain_1()));
            } else if (foodTime.equalsIgnoreCase("Morning Snack")) {
                tvCals.setText("Remaining calories for morning snack: " + (HomeFragment.dashboardInfo.getRemain_calaries().getRemain_2()));
            } else if (foodTime.equalsIgnoreCase("Lunch")) {
                tvCals.setText("Remaining calories for lunch: " + (HomeFragment.dashboardInfo.getRemain_calaries().getRemain_3()));
            } else if (foodTime.equalsIgnoreCase("Evening Snack")) {
                tvCals.setText("Remaining calories for evening snack: " + (HomeFragment.dashboardInfo.getRemain_calaries().getRemain_4()));
            } else if (foodTime.equalsIgnoreCase("Dinner")) {
                tvCals.setText("Remaining calories for dinner: " + (HomeFragment.dashboardInfo.getRemain_calaries().getRemain_5()));
            }
        } else {
            tvCals.setVisibility(View.GONE);
        }
    }
}
