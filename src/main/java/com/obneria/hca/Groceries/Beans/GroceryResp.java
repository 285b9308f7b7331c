package com.obneria.hca.Groceries.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of groceries/get_list and groceries/grocery_bucket: the categories, the items of the
 * chosen category and the items in the bucket.
 */
public class GroceryResp {

    @SerializedName("category")
    @Expose
    private List<CategoryBean> category = null;
    @SerializedName("groceries")
    @Expose
    private List<GroceryBean> groceries = null;
    @SerializedName("buckets")
    @Expose
    private List<GroceryBean> buckets = null;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<GroceryBean> getGroceries() {
        return groceries;
    }

    public List<GroceryBean> getBuckets() {
        return buckets;
    }
}
