/*
 * Gson model of a follows response. getRecords returns the parsed "records" list, or null when
 * that key is missing.
 */
package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of user_followers/get_all_follows.
 */
public class FollowerDataBean {

    @SerializedName("records")
    @Expose
    private List<FollowerBean> records = null;

    public List<FollowerBean> getRecords() {
        return records;
    }
}
