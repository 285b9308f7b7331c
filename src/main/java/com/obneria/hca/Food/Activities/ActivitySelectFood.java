package com.obneria.hca.Food.Activities;

import android.os.Bundle;
import android.view.View;

/**
 * The food screen of ActivityAddFoodLog (same extras, same FoodBean result under "data"), opened
 * to pick a food for a diet plan or, with "is_detail_page", only to show it.
 */
public class ActivitySelectFood extends ActivityAddFoodLog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A detail page only shows the food, so there is nothing to add.
        if (getIntent().getBooleanExtra("is_detail_page", false))
            btnAdd.setVisibility(View.GONE);
    }
}
