/*
 * Gson bean for one ingredient that Java serialization can also carry. Scalar values, including
 * quantities and nutrient amounts, arrive as Strings, and the nutrient and substitute details come
 * as nested lists of other beans.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hca.Food.Beans.NutrientBean;
import com.obneria.hca.Food.Beans.SubstituteBean;

import java.io.Serializable;
import java.util.List;

/**
 * One ingredient of a logged recipe, with its nutrients and substitutes. Serializable because it
 * is carried inside FoodLogObj extras.
 */
public class RecipeIngredients implements Serializable {

    /**
     * A key missing from the JSON leaves its field null; Gson fills in no defaults.
     */
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    /**
     * Quantity, unit and the nutrient values below are text; parse them before any arithmetic,
     * since an empty or non-numeric value fails to parse.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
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
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    /**
     * The count arrives as its own text value, separate from nutrients_list.
     */
    @SerializedName("nutrients_count")
    @Expose
    private String nutrientsCount;
    /**
     * For Java serialization of this object to succeed, the NutrientBean and SubstituteBean
     * objects in these lists must be serializable too.
     */
    @SerializedName("nutrients_list")
    @Expose
    private List<NutrientBean> nutrientsList;
    @SerializedName("substitute")
    @Expose
    private List<SubstituteBean> substitute;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getItemUnit() {
        return itemUnit;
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

    public String getSource() {
        return source;
    }

    public String getNdbNumber() {
        return ndbNumber;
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

}
