/*
 * Gson builds each instance from a substitute record, mapping every snake_case key onto a private
 * String field that is read only through getters. A key the server omits leaves its field null. No
 * serialVersionUID is declared, so Java derives one from the class's structure; adding, removing
 * or retyping a field changes it, and copies serialized with the earlier shape then fail to
 * deserialize.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A food or recipe a coach suggested in place of a logged item, with the coach's name,
 * experience, specialization, picture and ribbon. Serializable because it sits inside FoodLogObj.
 */
public class SubstituteBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    /**
     * item_name and recipe_name are separate keys, each null when omitted, so a reader should not
     * assume both are set.
     */
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    /**
     * energy, carbohydrate, protein and lipid_fat stay as the server's strings; parse them first,
     * e.g. Double.parseDouble("12.5") gives 12.5, before summing or scaling.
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
     * The quantity is text too. food_s_item_unit is a separate key with its own getter, so the two
     * units are not merged here.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    @SerializedName("food_s_item_unit")
    @Expose
    private String food_s_item_unit;
    /**
     * Some getters from here on keep the server's snake_case, such as getFull_name and
     * getProfile_image_url, and callers must use those names as written.
     */
    @SerializedName("trainer_id")
    @Expose
    private String trainerId;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    @SerializedName("specialization")
    @Expose
    private String specialization;
    @SerializedName("experience")
    @Expose
    private String experience;
    @SerializedName("profile_image_url")
    @Expose
    private String profile_image_url;
    @SerializedName("ribbon")
    @Expose
    private String ribbon;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getSource() {
        return source;
    }

    public String getNdbNumber() {
        return ndbNumber;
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

    public String getFood_s_item_unit() {
        return food_s_item_unit;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getExperience() {
        return experience;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public String getRibbon() {
        return ribbon;
    }
}
