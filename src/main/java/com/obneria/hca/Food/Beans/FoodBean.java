/*
 * Holds one food item as Gson maps it from JSON, with every value kept as a String, including
 * numeric and flag-like ones. Callers therefore parse or compare text themselves. The getters and
 * setters only read and write the fields, with no parsing or validation, so a null means the key
 * was absent or null in the JSON. Implementing Serializable lets an instance travel in an Intent
 * extra or a Bundle.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodBean implements Serializable {

    /**
     * Nutrient amounts such as carbohydrate, protein, energy, cholesterol and fat are numeric
     * text. They must be parsed, for example with Utils.convertToDbl as the adapters do, before
     * any arithmetic.
     */
    @SerializedName("carbohydrate")
    @Expose
    private String carbohydrate;
    @SerializedName("protein")
    @Expose
    private String protein;
    /**
     * serving and full_name are separate keys from item_name. The snake_case field full_name is
     * why its accessors are named getFull_name and setFull_name.
     */
    @SerializedName("serving")
    @Expose
    private String serving;
    @SerializedName("full_name")
    @Expose
    private String full_name;

    /**
     * is_favourite is read as text, not a boolean, so any check must compare against the string
     * the service sends.
     */
    @SerializedName("is_favourite")
    @Expose
    private String isFavourite;

    private String qty;

    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    /**
     * ndb_number and upc_number are identifiers kept as strings, so leading zeros survive.
     */
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    @SerializedName("upc_number")
    @Expose
    private String upcNumber;
    @SerializedName("manufacture")
    @Expose
    private String manufacture;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * updated_on and created_on are kept as raw text, with no date parsing here.
     */
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    /**
     * is_detail_available and is_active are flag values held as strings, like is_favourite.
     */
    @SerializedName("is_detail_available")
    @Expose
    private String isDetailAvailable;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * The id is a string and is compared as text wherever it is used.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("energy")
    @Expose
    private String energy;
    @SerializedName("cholesterol")
    @Expose
    private String cholesterol;
    /**
     * itemQuantity and itemUnit come from the JSON keys item_quantity and item_unit. They are
     * distinct from the unannotated qty field.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    @SerializedName("lipid_fat")
    @Expose
    private String lipidFat;
    /**
     * The image URL is stored as given, and may be null or empty when the item has no image.
     */
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    /**
     * Returns whatever setQty last stored, or null if it was never set or was filled from JSON
     * under the rules noted at the field.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNdbNumber() {
        return ndbNumber;
    }

    public void setNdbNumber(String ndbNumber) {
        this.ndbNumber = ndbNumber;
    }

    public String getUpcNumber() {
        return upcNumber;
    }

    public void setUpcNumber(String upcNumber) {
        this.upcNumber = upcNumber;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getIsDetailAvailable() {
        return isDetailAvailable;
    }

    public void setIsDetailAvailable(String isDetailAvailable) {
        this.isDetailAvailable = isDetailAvailable;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        this.cholesterol = cholesterol;
    }

    /**
     * Returns the JSON item_quantity text, which is independent of getQty.
     */
    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getLipidFat() {
        return lipidFat;
    }

    public void setLipidFat(String lipidFat) {
        this.lipidFat = lipidFat;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }
}
