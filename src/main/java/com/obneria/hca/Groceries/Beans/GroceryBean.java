/*
 * One read-only shape serves both GroceryResp.groceries and GroceryResp.buckets, so a change here
 * affects both lists. Quantity and unit stay separate strings, and any key the server omits leaves
 * its field null.
 */
package com.obneria.hca.Groceries.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One grocery item of the list or the bucket.
 */
public class GroceryBean {

    @SerializedName("groceries_id")
    @Expose
    private String groceriesId;
    @SerializedName("grocery_name")
    @Expose
    private String groceryName;
    @SerializedName("item_qty")
    @Expose
    private String itemQty;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

    public String getGroceriesId() {
        return groceriesId;
    }

    public String getGroceryName() {
        return groceryName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public String getItemUnit() {
        return itemUnit;
    }
}
