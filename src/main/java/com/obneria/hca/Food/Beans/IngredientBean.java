/*
 * Holds one ingredient's JSON values as strings read through getters, plus one derived double that
 * is written through its setter after parsing; that double is the only mutable state.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ingredient of a recipe in recipes/get_details. pgEnergy is not in the JSON: it is the
 * ingredient's energy per gram of the whole recipe, set by RecipeDetailDataRecord.setPerGramEnergy.
 */
public class IngredientBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("recipe_id")
    @Expose
    private String recipeId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * Field keeps the key's snake case, so the getter is getFood_type; recipe_image_url below
     * follows the same pattern.
     */
    @SerializedName("food_type")
    @Expose
    private String food_type;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("unit")
    @Expose
    private String unit;
    /**
     * Energy is a string; setPerGramEnergy parses it with Utils.convertToDbl before dividing.
     */
    @SerializedName("energy")
    @Expose
    private String energy;
    @SerializedName("protein")
    @Expose
    private String protein;
    @SerializedName("carbohydrate")
    @Expose
    private String carbohydrate;
    @SerializedName("lipid_fat")
    @Expose
    private String lipidFat;
    @SerializedName("recipe_image_url")
    @Expose
    private String recipe_image_url;
    /**
     * Java default 0.0 until its setter runs, so reading it before setPerGramEnergy gives zero.
     * Example: energy "200" in a recipe weighing "400" gives 0.5, so a 100 g portion carries 50 of
     * that ingredient's energy.
     */
    private double pgEnergy;

    public String getId() {
        return id;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFood_type() {
        return food_type;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getEnergy() {
        return energy;
    }

    public String getProtein() {
        return protein;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getLipidFat() {
        return lipidFat;
    }

    public String getRecipe_image_url() {
        return recipe_image_url;
    }

    public double getPgEnergy() {
        return pgEnergy;
    }

    public void setPgEnergy(double pgEnergy) {
        this.pgEnergy = pgEnergy;
    }
}
