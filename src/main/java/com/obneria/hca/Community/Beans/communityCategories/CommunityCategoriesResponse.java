package com.obneria.hca.Community.Beans.communityCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of posts/get_search_categories: the categories of the community search, first the one
 * shown as selected.
 */
public class CommunityCategoriesResponse {

    @SerializedName("records")
    @Expose
    private List<RecordsItem> records = null;

    public List<RecordsItem> getRecords() {
        return records;
    }
}
