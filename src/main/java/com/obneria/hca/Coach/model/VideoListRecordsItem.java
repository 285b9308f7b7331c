/*
 * Gson model of one trainer video: id, title, description, view count, source, video URL and
 * thumbnail URL, all as strings. The source value tells how videoUrl is to be read. The thumbnail
 * has a separate URL, so a list can show a picture without opening the video.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoListRecordsItem {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * View count as text; it is not parsed here.
     */
    @SerializedName("views")
    @Expose
    private String views;
    /**
     * "Youtube" means videoUrl is a YouTube link.
     */
    @SerializedName("video_source")
    @Expose
    private String videoSource;
    /**
     * A YouTube link when the source is "Youtube"; for other sources the model says nothing
     * further about it.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Image URL for the video's preview.
     */
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
