/*
 * Gson model of one plan type, with its id, name and icon from the server and a local selection
 * flag.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coaching plan type (online, in person, ...). selected is screen state only, never sent by the
 * server.
 */
public class PlanType {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * False after parsing; the screen sets and clears it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Named getSelected rather than isSelected, unlike Specialization, so callers have to use this
     * exact name.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
