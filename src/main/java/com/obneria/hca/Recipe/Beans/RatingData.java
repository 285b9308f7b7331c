/*
 * Gson model that groups the three parts of one response: the star histogram under "ratings", the
 * list of reviews under "records" and the rated recipe under "recipe_bean". Getters return the
 * deserialized objects as they are, and a part missing from the JSON stays null.
 */
package com.obneria.hca.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hca.Food.Beans.RecipeBean;

import java.util.List;

/**
 * Data of recipe_ratings/get_list: the histogram, the reviews and the rated recipe.
 */
public class RatingData {

    @SerializedName("ratings")
    @Expose
    private RatingStar ratings;
    @SerializedName("records")
    @Expose
    private List<RatingBean> records;
    @SerializedName("recipe_bean")
    @Expose
    private RecipeBean recipeBean;

    public RatingStar getRatings() {
        return ratings;
    }

    public List<RatingBean> getRecords() {
        return records;
    }

    public RecipeBean getRecipeBean() {
        return recipeBean;
    }

}
