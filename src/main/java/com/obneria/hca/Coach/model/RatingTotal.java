package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingTotal {

    /**
     * Kept as text; callers parse it as a float, so it must be numeric.
     */
    @SerializedName("average_rating")
    @Expose
    private String averageRating;

    public String getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }
}
