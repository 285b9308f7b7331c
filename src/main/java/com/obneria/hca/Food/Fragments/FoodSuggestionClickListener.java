/*
 * Callback that receives the FoodLogObj of a clicked food suggestion.
 */
package com.obneria.hca.Food.Fragments;

import com.obneria.hca.Food.Beans.FoodLogObj;

public interface FoodSuggestionClickListener {
    void OnFoodLogClick(FoodLogObj modal);
}
