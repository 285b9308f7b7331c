/*
 * Models the plan summary reply that Gson builds from JSON, mapping each snake_case key to a field
 * through @SerializedName. Besides flat strings for prices, labels, ratings and profile text, it
 * nests a Coupons object and a list of DescriptionsItem entries, so one parse yields the whole
 * summary tree. Every scalar, including prices, ratings and the is_bulk flag, stays a string
 * exactly as sent, and any key missing from the JSON leaves its field null. The class does no
 * arithmetic: final_price is read as supplied and is not derived from price, discount or
 * cross_country_charge.
 */
package com.obneria.hca.stripe.bean.planSummary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanSummaryResponse {

    /**
     * The trainer-side currency and country fields sit alongside the plain currency_code,
     * currency_symbol and country_code_alpha_3; the two sets come from separate keys and may
     * differ, so use the one that matches the amount being shown.
     */
    @SerializedName("trainer_currency_code")
    private String trainerCurrencyCode;

    @SerializedName("session_label")
    private String sessionLabel;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    /**
     * The Java name keeps the JSON spelling "experiance"; renaming the field is harmless only
     * while the annotation still names that key, and renaming the getter or setter changes every
     * caller.
     */
    @SerializedName("experiance")
    private String experiance;

    @SerializedName("profile")
    private String profile;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("consultant_label")
    private String consultantLabel;

    @SerializedName("consultant_txt")
    private String consultantTxt;

    /**
     * Comes as a ready string from the reply; the class never recomputes it, so changing price,
     * discount or coupon fields through setters leaves it unchanged.
     */
    @SerializedName("final_price")
    private String finalPrice;

    /**
     * The DescriptionsItem entries in JSON array order, or null when the key is absent.
     */
    @SerializedName("descriptions")
    private List<DescriptionsItem> descriptions;

    /**
     * Ratings come as strings, so averages or counts must be parsed before any numeric comparison,
     * and parsing a null or empty value fails.
     */
    @SerializedName("total_ratings")
    private String totalRatings;

    @SerializedName("price")
    private String price;

    @SerializedName("trainer_country_code_alpha_3")
    private String trainerCountryCodeAlpha3;

    @SerializedName("trainer_currency")
    private String trainerCurrency;

    /**
     * A single nested object, not a list; it is null when the reply has no "coupons" key, so check
     * it before calling its getters.
     */
    @SerializedName("coupons")
    private Coupons coupons;

    /**
     * pay_label, discount_label, booking_label and the other label fields are text taken straight
     * from the reply, not built here.
     */
    @SerializedName("pay_label")
    private String payLabel;

    @SerializedName("discount")
    private String discount;

    @SerializedName("avg_ratings")
    private String avgRatings;

    @SerializedName("id")
    private String id;

    @SerializedName("country_code_alpha_3")
    private String countryCodeAlpha3;

    @SerializedName("discount_label")
    private String discountLabel;

    @SerializedName("booking_label")
    private String bookingLabel;

    @SerializedName("cross_country_label")
    private String crossCountryLabel;

    /**
     * The charge is kept as a string next to its label; since no default is set, the caller must
     * tell apart zero, empty and absent values.
     */
    @SerializedName("cross_country_charge")
    private String crossCountryCharge;

    /**
     * Same is_bulk key as in PlanListData, and likewise a string rather than a boolean.
     */
    @SerializedName("is_bulk")
    private String isBulk;


    /**
     * Declared after the other fields, but Gson matches by key, so declaration order has no effect
     * on parsing.
     */
    @SerializedName("confirmation_msg")
    private String confirmationMsg;

    public String getConfirmationMsg() {
        return confirmationMsg;
    }

    public void setConfirmationMsg(String confirmationMsg) {
        this.confirmationMsg = confirmationMsg;
    }

    public String getCrossCountryLabel() {
        return crossCountryLabel;
    }

    public void setCrossCountryLabel(String crossCountryLabel) {
        this.crossCountryLabel = crossCountryLabel;
    }

    public String getCrossCountryCharge() {
        return crossCountryCharge;
    }

    public void setCrossCountryCharge(String crossCountryCharge) {
        this.crossCountryCharge = crossCountryCharge;
    }

    public String getIsBulk() {
        return isBulk;
    }

    public void setIsBulk(String isBulk) {
        this.isBulk = isBulk;
    }

    public void setTrainerCurrencyCode(String trainerCurrencyCode){
        this.trainerCurrencyCode = trainerCurrencyCode;
    }

    public String getTrainerCurrencyCode(){
        return trainerCurrencyCode;
    }

    public void setSessionLabel(String sessionLabel){
        this.sessionLabel = sessionLabel;
    }

    public String getSessionLabel(){
        return sessionLabel;
    }

    public void setCurrencyCode(String currencyCode){
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode(){
        return currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol){
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencySymbol(){
        return currencySymbol;
    }

    public void setExperiance(String experiance){
        this.experiance = experiance;
    }

    public String getExperiance(){
        return experiance;
    }

    public void setProfile(String profile){
        this.profile = profile;
    }

    public String getProfile(){
        return profile;
    }

    public void setFullName(String fullName){
        this.fullName = fullName;
    }

    public String getFullName(){
        return fullName;
    }

    public void setConsultantLabel(String consultantLabel){
        this.consultantLabel = consultantLabel;
    }

    public String getConsultantLabel(){
        return consultantLabel;
    }

    public void setConsultantTxt(String consultantTxt){
        this.consultantTxt = consultantTxt;
    }

    public String getConsultantTxt(){
        return consultantTxt;
    }

    public void setFinalPrice(String finalPrice){
        this.finalPrice = finalPrice;
    }

    public String getFinalPrice(){
        return finalPrice;
    }

    public void setDescriptions(List<DescriptionsItem> descriptions){
        this.descriptions = descriptions;
    }

    public List<DescriptionsItem> getDescriptions(){
        return descriptions;
    }

    public void setTotalRatings(String totalRatings){
        this.totalRatings = totalRatings;
    }

    public String getTotalRatings(){
        return totalRatings;
    }

    public void setPrice(String price){
        this.price = price;
    }

    public String getPrice(){
        return price;
    }

    public void setTrainerCountryCodeAlpha3(String trainerCountryCodeAlpha3){
        this.trainerCountryCodeAlpha3 = trainerCountryCodeAlpha3;
    }

    public String getTrainerCountryCodeAlpha3(){
        return trainerCountryCodeAlpha3;
    }

    public void setTrainerCurrency(String trainerCurrency){
        this.trainerCurrency = trainerCurrency;
    }

    public String getTrainerCurrency(){
        return trainerCurrency;
    }

    public void setCoupons(Coupons coupons){
        this.coupons = coupons;
    }

    public Coupons getCoupons(){
        return coupons;
    }

    public void setPayLabel(String payLabel){
        this.payLabel = payLabel;
    }

    public String getPayLabel(){
        return payLabel;
    }

    public void setDiscount(String discount){
        this.discount = discount;
    }

    public String getDiscount(){
        return discount;
    }

    public void setAvgRatings(String avgRatings){
        this.avgRatings = avgRatings;
    }

    public String getAvgRatings(){
        return avgRatings;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setCountryCodeAlpha3(String countryCodeAlpha3){
        this.countryCodeAlpha3 = countryCodeAlpha3;
    }

    public String getCountryCodeAlpha3(){
        return countryCodeAlpha3;
    }

    public void setDiscountLabel(String discountLabel){
        this.discountLabel = discountLabel;
    }

    public String getDiscountLabel(){
        return discountLabel;
    }

    public String getBookingLabel() {
        return bookingLabel;
    }

    public void setBookingLabel(String bookingLabel) {
        this.bookingLabel = bookingLabel;
    }
}
