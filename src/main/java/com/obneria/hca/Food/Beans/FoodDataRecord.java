package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of foods from food_items/get_list, food_items/get_search_upc and
 * food_log/latest_food_items. total_pages is the page count of the whole search.
 */
public class FoodDataRecord {

    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("foods")
    @Expose
    private List<FoodBean> foods = null;

    public int getTotalPages() {
        return totalPages;
    }

    public List<FoodBean> getFoods() {
        return foods;
    }
}
