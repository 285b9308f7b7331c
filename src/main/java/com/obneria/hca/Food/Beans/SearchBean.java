/*
 * Gson fills the single field from each suggestion's item_name key; with no setter, the value is
 * read-only after parsing.
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One auto-complete suggestion.
 */
public class SearchBean {

    @SerializedName("item_name")
    @Expose
    private String itemName;

    public String getItemName() {
        return itemName;
    }
}
