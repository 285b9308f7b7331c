/*
 * Gson maps sixteen JSON keys onto private String fields, each read through a getter, with no
 * setters and no derived values. Being Serializable with only String fields, a bean can be put in
 * an Intent and read back whole, which ActivitySelectRecipeDietPlan relies on when it forwards a
 * recipe as "data".
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A recipe summary as listed by recipes/get_list and recipes/my_recipes (and recipes/get_details).
 * Numbers are kept as the JSON strings. Serializable because it is passed in Intent extras.
 */
public class RecipeBean implements Serializable {

    /**
     * ActivitySelectRecipeDietPlan reads this id from a passed bean and sends it as the "id" field
     * of its getRecipe request.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;
    @SerializedName("recipe_url")
    @Expose
    private String recipeUrl;
    @SerializedName("num_of_serving")
    @Expose
    private String numOfServing;
    @SerializedName("serving_size")
    @Expose
    private String servingSize;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    /**
     * The detail record's own copy of recipe_weight is the divisor of setPerGramEnergy; this
     * summary copy is only stored.
     */
    @SerializedName("recipe_weight")
    @Expose
    private String recipeWeight;
    /**
     * Shown with a " Kcal" suffix by ActivitySelectRecipeDietPlan, using the copy from the fetched
     * bean, not one passed in.
     */
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("total_protein")
    @Expose
    private String totalProtein;
    @SerializedName("total_carbohydrate")
    @Expose
    private String totalCarbohydrate;
    @SerializedName("total_lipid_fat")
    @Expose
    private String totalLipidFat;
    /**
     * Ratings and usage counts are strings too, so sorting by them needs a numeric parse; string
     * order would put "10" before "9".
     */
    @SerializedName("average_ratings")
    @Expose
    private String averageRatings;
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;
    @SerializedName("total_recipe_used")
    @Expose
    private String totalRecipeUsed;

    public String getId() {
        return id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public String getNumOfServing() {
        return numOfServing;
    }

    public String getServingSize() {
        return servingSize;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getRecipeWeight() {
        return recipeWeight;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public String getTotalProtein() {
        return totalProtein;
    }

    public String getTotalCarbohydrate() {
        return totalCarbohydrate;
    }

    public String getTotalLipidFat() {
        return totalLipidFat;
    }

    public String getAverageRatings() {
        return averageRatings;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

    public String getTotalRecipeUsed() {
        return totalRecipeUsed;
    }
}
