/*
 * Gson model of a comments response. getCommentBeans returns the parsed "records" array, or null
 * when that key is missing.
 */
package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Data of post_comments/get_records: the comments of one post.
 */
public class CommentDataBean {

    @SerializedName("records")
    @Expose
    private ArrayList<CommentBean> commentBeans = null;

    public ArrayList<CommentBean> getCommentBeans() {
        return commentBeans;
    }
}
