package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of trainers/get_followers_list and trainers/get_following_list, one page at a time.
 */
public class FollowersResponse {

    /**
     * Page count as text; callers convert it with Utils.convertToInt.
     */
    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    @SerializedName("followers_list")
    @Expose
    private List<Followers> followersList;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<Followers> getFollowersList() {
        return followersList;
    }

    public void setFollowersList(List<Followers> followersList) {
        this.followersList = followersList;
    }
}
