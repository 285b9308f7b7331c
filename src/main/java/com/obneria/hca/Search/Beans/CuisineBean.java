package com.obneria.hca.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cuisine chip of CuisineFilterView. selected is local UI state, not sent by the server.
 */
public class CuisineBean {

    @SerializedName("cuisine_name")
    @Expose
    private String cuisineName;

    private boolean selected;

    public CuisineBean(String cuisineName) {
        this.cuisineName = cuisineName;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
