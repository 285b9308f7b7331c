package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of posts/get_all_records and posts/get_records: one page of posts.
 */
public class PostDataBean {

    @SerializedName("records")
    @Expose
    private List<PostBean> postBeans = null;
    /**
     * A number as a string; callers parse it.
     */
    @SerializedName("total_pages")
    @Expose
    private String totalPages;

    public List<PostBean> getPostBeans() {
        return postBeans;
    }

    public String getTotalPages() {
        return totalPages;
    }
}
