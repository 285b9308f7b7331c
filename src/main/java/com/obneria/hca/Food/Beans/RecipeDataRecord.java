/*
 * Gson target for a recipe page: total_pages stays a string here, unlike FoodDataRecord's int, so
 * page checks must parse it, and recipes is null when absent.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of recipes from recipes/get_list and recipes/my_recipes.
 */
public class RecipeDataRecord {

    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    @SerializedName("recipes")
    @Expose
    private List<RecipeBean> recipes = null;

    public String getTotalPages() {
        return totalPages;
    }

    public List<RecipeBean> getRecipes() {
        return recipes;
    }
}
