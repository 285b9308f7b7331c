package com.obneria.hca.Community.Beans.communityCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One community search category. name is what the search sends as "category", display_name is
 * shown on the chip. selectedPos and click are the chip's state on screen, not server data.
 */
public class RecordsItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("display_name")
    @Expose
    private String displayName;

    private transient boolean selectedPos;
    private transient boolean click;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(boolean selectedPos) {
        this.selectedPos = selectedPos;
    }

    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
