package com.obneria.hca.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of images/upload: the id the server gave the uploaded media.
 */
public class FileDataBean {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
