/*
 * Holds one post as Gson parses it. Every scalar, counts and flags included, is kept as a string,
 * and the lists stay null when their key is absent. Only the like flag, the follow flag and the
 * like count have setters; every other field keeps the value read from JSON.
 */
package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A community post with its author, counters and the viewer's flags. Serializable because it is
 * the "data" extra of PostDetailActivity and UsersCommunity.
 */
public class PostBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Id of the author.
     */
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Read from its own key and never reconciled with createdBy; the bean does not check that the
     * two agree.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("firebase_auth_id")
    @Expose
    private String firebase_auth_id;
    /**
     * Kept as the string sent, not parsed into a boolean.
     */
    @SerializedName("is_trainer")
    @Expose
    private String isTrainer;
    /**
     * Badge image URL, empty when the author has none.
     */
    @SerializedName("ribbon")
    @Expose
    private String ribbon;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * "recipe" for a recipe post.
     */
    @SerializedName("post_type")
    @Expose
    private String post_type;
    @SerializedName("recipe_id")
    @Expose
    private String recipe_id;
    @SerializedName("recipe_summary")
    @Expose
    private String recipeSummary;
    /**
     * Epoch seconds as a string.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    /**
     * Flags are "1" or "0".
     */
    @SerializedName("is_liked")
    @Expose
    private String isLiked;
    /**
     * Has no setter, unlike isLiked, so it keeps the parsed value for the life of the object.
     */
    @SerializedName("is_commented")
    @Expose
    private String isCommented;
    @SerializedName("is_following")
    @Expose
    private String isFollowing;
    /**
     * Counts are strings as well, so a caller that changes the like count must format it back; for
     * example, 12 becomes "13" through setTotalLikes.
     */
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    @SerializedName("total_comment")
    @Expose
    private String totalComment;
    @SerializedName("hashtags")
    @Expose
    private List<String> hashtags = null;
    /**
     * Null, not empty, when the post arrives without an "images" key, because Gson leaves the
     * initializer untouched.
     */
    @SerializedName("images")
    @Expose
    private List<PostImageBean> images = null;
    /**
     * Author header fields, read from the first post of a user's list.
     */
    @SerializedName("member_since")
    @Expose
    private String memberSince;
    @SerializedName("total_followers")
    @Expose
    private String totalFollowers;
    /**
     * Snake-case name like its JSON key, unlike totalFollowers above; both are strings.
     */
    @SerializedName("total_followings")
    @Expose
    private String total_followings;

    public String getId() {
        return id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getFirebase_auth_id() {
        return firebase_auth_id;
    }

    public String getIsTrainer() {
        return isTrainer;
    }

    public String getRibbon() {
        return ribbon;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getRecipe_id() {
        return recipe_id;
    }

    public String getRecipeSummary() {
        return recipeSummary;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getIsLiked() {
        return isLiked;
    }

    /**
     * Stores the text unchecked, so a value other than the flag convention's "1" or "0" is kept as
     * is.
     */
    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getIsCommented() {
        return isCommented;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    /**
     * Same unchecked store as setIsLiked, here for the follow flag.
     */
    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getTotalComment() {
        return totalComment;
    }

    /**
     * Returns the internal list itself, so edits through it change this post.
     */
    public List<String> getHashtags() {
        return hashtags;
    }

    /**
     * Also the live list, and null when the key was absent.
     */
    public List<PostImageBean> getImages() {
        return images;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public String getTotal_followings() {
        return total_followings;
    }
}
