package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One media item of a post. file_type is "image", "video" or "youtube"; for youtube image_url is
 * the video's URL.
 */
public class PostImageBean implements Serializable {

    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnail_url;

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
