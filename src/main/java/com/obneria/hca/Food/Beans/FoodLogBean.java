package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One logged item of a meal in food_log/get_records (an element of FoodLogRecord items). All
 * values are JSON strings; id is parsed as an int when the item is removed.
 */
public class FoodLogBean {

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
}
