/*
 * Gson maps the subscription screen's content into four lists. Three of them are arrays of small
 * objects, parsed by the three static nested classes, and features reuses Feature. Every field is
 * read-only through getters, so the data stays as the server sent it.
 */
package com.obneria.hca.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of user_subscription/subscription_plans_ui: banner, button and section titles, features.
 * The screen reads only the first element of banner, button_titles and titles.
 */
public class SubscriptionUiResponse {

    /**
     * Each list is null when its key is missing. Reading element 0 of a null or empty list throws,
     * so callers have to check both cases before using it.
     */
    @SerializedName("banner")
    @Expose
    private List<Banner> banner;
    @SerializedName("button_titles")
    @Expose
    private List<ButtonTitle> buttonTitles;
    @SerializedName("titles")
    @Expose
    private List<Title> titles;
    /**
     * Feeds the feature rows of the subscription screen, one Feature per row.
     */
    @SerializedName("features")
    @Expose
    private List<Feature> features;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<ButtonTitle> getButtonTitles() {
        return buttonTitles;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * One banner entry, of which only the image URL is mapped.
     */
    public static class Banner {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Carries the text of the get-started button.
     */
    public static class ButtonTitle {

        @SerializedName("get_started_button")
        @Expose
        private String getStartedButton;

        public String getGetStartedButton() {
            return getStartedButton;
        }
    }

    /**
     * Five strings that arrive in one JSON object. Any key missing from that object makes its
     * getter return null.
     */
    public static class Title {

        @SerializedName("features_main_title")
        @Expose
        private String featuresMainTitle;
        @SerializedName("plan_main_title")
        @Expose
        private String planMainTitle;
        @SerializedName("try_out_title")
        @Expose
        private String tryOutTitle;
        @SerializedName("pricing_policy_title")
        @Expose
        private String pricingPolicyTitle;
        @SerializedName("subscription_notes")
        @Expose
        private String subscriptionNotes;

        public String getFeaturesMainTitle() {
            return featuresMainTitle;
        }

        public String getPlanMainTitle() {
            return planMainTitle;
        }

        public String getTryOutTitle() {
            return tryOutTitle;
        }

        public String getPricingPolicyTitle() {
            return pricingPolicyTitle;
        }

        public String getSubscriptionNotes() {
            return subscriptionNotes;
        }
    }

}
