package com.obneria.hca.Food.Fragments;

/**
 * The "Food" tab of AddFoodActivity and FoodCreateDiatplanActivity: the food search of
 * AddFoodFragment under the name its hosts use.
 */
public class SearchFoodFragment extends AddFoodFragment {
}
