package com.obneria.hca.Community.Beans.communitySearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Data of posts/get_redefine_all_records: the hits grouped by section key ("posts", "recipes",
 * "users", "Coach", ...), in the order the server sends them.
 */
public class CommunitySearchResponse {

    @SerializedName("records")
    @Expose
    private Map<String, List<RecordData>> records = null;

    public Map<String, List<RecordData>> getRecords() {
        return records;
    }
}
