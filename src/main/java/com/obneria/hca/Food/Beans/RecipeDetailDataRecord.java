/*
 * Repeats RecipeBean's keys except created_by and adds description, recipe_notes, prepare_time and
 * the ingredients list, all parsed by Gson into private fields read through getters.
 * setPerGramEnergy is the only code that writes state after parsing: it reads recipeWeight and
 * each ingredient's energy and stores a quotient in every IngredientBean, so it must run after
 * Gson has filled both.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hca.Utils.Utils;

import java.util.List;

/**
 * The full recipe of recipes/get_details, with its ingredients. Numbers are the JSON strings;
 * the callers parse them.
 */
public class RecipeDetailDataRecord {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;
    @SerializedName("recipe_url")
    @Expose
    private String recipeUrl;
    @SerializedName("recipe_notes")
    @Expose
    private String recipeNotes;
    /**
     * prepare_time is stored as received; no unit is attached or parsed here.
     */
    @SerializedName("prepare_time")
    @Expose
    private String prepareTime;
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
     * Divisor of setPerGramEnergy; parsed on every call, not cached.
     */
    @SerializedName("recipe_weight")
    @Expose
    private String recipeWeight;
    /**
     * Recipe total as received; setPerGramEnergy uses ingredient energies, not this total, so the
     * two are never reconciled here.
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
    @SerializedName("average_ratings")
    @Expose
    private String averageRatings;
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;
    @SerializedName("total_recipe_used")
    @Expose
    private String totalRecipeUsed;
    /**
     * Null when the key is absent; setPerGramEnergy iterates it directly and so needs it non-null.
     */
    @SerializedName("ingredients")
    @Expose
    private List<IngredientBean> ingredients = null;

    public String getId() {
        return id;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getDescription() {
        return description;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public String getRecipeNotes() {
        return recipeNotes;
    }

    public String getPrepareTime() {
        return prepareTime;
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

    public List<IngredientBean> getIngredients() {
        return ingredients;
    }

    /**
     * Sets each ingredient's energy per gram of the whole recipe (ingredient energy divided by
     * recipe_weight), so a portion of the recipe in grams gives that ingredient's share.
     */
    public void setPerGramEnergy() {
        // A weight of 0 does not throw: double division then gives Infinity per ingredient, or NaN
        // when that ingredient's energy is also 0.
        double weight = Utils.convertToDbl(recipeWeight);
        // Example: recipe_weight "500" and ingredient energy "250" store 0.5; calling again
        // overwrites each value rather than accumulating.
        for (IngredientBean ingredientBean : ingredients)
            ingredientBean.setPgEnergy(Utils.convertToDbl(ingredientBean.getEnergy()) / weight);
    }
}
