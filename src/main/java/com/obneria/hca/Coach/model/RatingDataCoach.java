/*
 * Gson model of a coach's review response. It bundles the count per star, the list of reviews and
 * a total object that holds the average as text. The rating beans are shared with recipe ratings.
 */
package com.obneria.hca.Coach.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hca.Recipe.Beans.RatingBean;
import com.obneria.hca.Recipe.Beans.RatingStar;

import java.util.List;

/**
 * Data of trainer_reviews/get_list: the star histogram, the reviews and the average.
 */
public class RatingDataCoach {

    /**
     * The count of reviews for each star value, in the same bean the recipe screens use.
     */
    @SerializedName("ratings")
    @Expose
    private RatingStar ratings;
    /**
     * The reviews themselves, as recipe rating beans.
     */
    @SerializedName("records")
    @Expose
    private List<RatingBean> records;
    /**
     * Wrapper around the average rating, which is kept as text.
     */
    @SerializedName("rating_total")
    @Expose
    private RatingTotal ratingTotal;

    public RatingStar getRatings() {
        return ratings;
    }

    public void setRatings(RatingStar ratings) {
        this.ratings = ratings;
    }

    public List<RatingBean> getRecords() {
        return records;
    }

    public void setRecords(List<RatingBean> records) {
        this.records = records;
    }

    public RatingTotal getRatingTotal() {
        return ratingTotal;
    }

    public void setRatingTotal(RatingTotal ratingTotal) {
        this.ratingTotal = ratingTotal;
    }
}
