/*
 * Receives one diet-plan entry from JSON through Gson, each snake_case key mapped by
 * @SerializedName onto a private String field. There are no setters, so the values come only from
 * parsing, and nutrient amounts stay unparsed strings that callers must convert before any
 * arithmetic.
 */
package com.obneria.hca.DietPlan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One food or recipe entry of a diet-plan day. id is the entry (used to remove it); item_id
 * is the food or recipe.
 */
public class DietBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    /**
     * Energy, carbohydrate, protein and lipid_fat are all strings here; an absent key leaves the
     * field null rather than zero.
     */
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
    /**
     * Quantity and unit come as two separate strings; nothing in this class scales the nutrient
     * values by the quantity.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRecipeName() {
        return recipeName;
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

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getItemUnit() {
        return itemUnit;
    }
}
