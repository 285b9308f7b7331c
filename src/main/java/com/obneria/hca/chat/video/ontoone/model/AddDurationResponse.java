/*
 * Holds the total duration string that Gson fills from the "total_duration" key of a JSON
 * response.
 */
package com.obneria.hca.chat.video.ontoone.model;

import com.google.gson.annotations.SerializedName;

public class AddDurationResponse {
    @SerializedName("total_duration")
    private String total_duration;

    public String getTotalDuration() {
        return total_duration;
    }

    public void setTotalDuration(String total_duration) {
        this.total_duration = total_duration;
    }
}
