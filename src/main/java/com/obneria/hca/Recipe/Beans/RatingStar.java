/*
 * Gson model of how many reviews gave each star value. The JSON keys begin with a digit, so they
 * can't be Java field names and are mapped through explicit annotation names onto spelled-out
 * fields. Every count, the total included, is a String that a caller must parse before summing or
 * comparing, and a key missing from the JSON leaves its field null.
 */
package com.obneria.hca.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Star histogram of the reviews: the count of each star value and the total count.
 */
public class RatingStar {

    @SerializedName("1_star")
    @Expose
    private String oneStar;
    @SerializedName("2_star")
    @Expose
    private String twoStar;
    @SerializedName("3_star")
    @Expose
    private String threeStar;
    @SerializedName("4_star")
    @Expose
    private String fourStar;
    @SerializedName("5_star")
    @Expose
    private String fiveStar;
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;

    /**
     * The getter names keep the digit of the JSON key, unlike the spelled-out field they return.
     */
    public String get1Star() {
        return oneStar;
    }

    public String get2Star() {
        return twoStar;
    }

    public String get3Star() {
        return threeStar;
    }

    public String get4Star() {
        return fourStar;
    }

    public String get5Star() {
        return fiveStar;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

}
