/*
 * Callbacks for food log rows: two methods receive the whole FoodLogObj, three receive string ids,
 * two also a type.
 */
package com.obneria.hca.Dashboard.listeners;

import com.obneria.hca.Food.Beans.FoodLogObj;

public interface FoodLogItemClickListener {
    void OnFoodLogClick(FoodLogObj foodLog);

    void OnLikeClicked(String id, String type);

    void onDeleteSubstitute(String id);

    void onRibbonClicked(String id, String type);

    void onDeleteFoodLog(FoodLogObj foodLog);
}
