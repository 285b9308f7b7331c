/*
 * Gson fills each private field from the snake_case key named in @SerializedName; scalar values
 * are kept as strings and the three lists as parsed bean lists, all read through getters with no
 * setters. No field is computed or checked here, so any parsing of quantities or energy happens in
 * callers.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hca.Dashboard.Beans.RecipeIngredients;

import java.io.Serializable;
import java.util.List;

/**
 * One logged food or recipe of a day, with its nutrients, recipe ingredients and the substitutes
 * coaches suggested. It travels in Intent extras, so every field type must stay Serializable
 * (NutrientBean, SubstituteBean and RecipeIngredients are).
 */
public class FoodLogObj implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    @SerializedName("food_time")
    @Expose
    private String foodTime;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    /**
     * item_quantity and item_quantity2 are separate keys stored side by side; nothing here relates
     * one to the other.
     */
    @SerializedName("item_quantity2")
    @Expose
    private String itemQuantity2;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    @SerializedName("energy")
    @Expose
    private String energy;
    @SerializedName("carbohydrate")
    @Expose
    private String carbohydrate;
    @SerializedName("protein")
    @Expose
    private String protein;
    @SerializedName("lipid_fat")
    @Expose
    private String lipidFat;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    @SerializedName("liked_substitute")
    @Expose
    private String liked_substitute;
    /**
     * nutrients_count is stored as received and is not derived from nutrientsList, so nothing here
     * keeps the two in step.
     */
    @SerializedName("nutrients_count")
    @Expose
    private String nutrientsCount;
    /**
     * Stays null when the key is absent or null in the JSON, not an empty list, so callers
     * iterating it need a null check.
     */
    @SerializedName("nutrients_list")
    @Expose
    private List<NutrientBean> nutrientsList = null;
    @SerializedName("substitute")
    @Expose
    private List<SubstituteBean> substitute = null;
    /**
     * Same null rule as nutrientsList and substitute: an absent key leaves a null list.
     */
    @SerializedName("ingredients_list")
    @Expose
    private List<RecipeIngredients> ingredientsList = null;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getFoodTime() {
        return foodTime;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getItemQuantity2() {
        return itemQuantity2;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getEnergy() {
        return energy;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getProtein() {
        return protein;
    }

    public String getLipidFat() {
        return lipidFat;
    }

    public String getSource() {
        return source;
    }

    public String getNdbNumber() {
        return ndbNumber;
    }

    public String getLiked_substitute() {
        return liked_substitute;
    }

    public String getNutrientsCount() {
        return nutrientsCount;
    }

    public List<NutrientBean> getNutrientsList() {
        return nutrientsList;
    }

    public List<SubstituteBean> getSubstitute() {
        return substitute;
    }

    public List<RecipeIngredients> getIngredientsList() {
        return ingredientsList;
    }
}
