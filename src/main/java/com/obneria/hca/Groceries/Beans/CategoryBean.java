/*
 * Gson reads a category name and a selected flag from each chip record; setSelected is the only
 * setter, so a screen can move the highlight locally without another request.
 */
package com.obneria.hca.Groceries.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A grocery category chip; selected marks the one shown.
 */
public class CategoryBean {

    @SerializedName("grocery_category")
    @Expose
    private String groceryCategory;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public String getGroceryCategory() {
        return groceryCategory;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
