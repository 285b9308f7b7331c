/*
 * Describes one order-history entry decoded from JSON: plan id and name, price, icon, transaction
 * id and two date-time values, all held as Strings with no parsing. Gson fills the fields directly
 * through their @SerializedName keys; the getters and setters only read and replace them.
 */
package com.obneria.hca.stripe.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderHistory {

    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Dates stay as received text, so sorting entries by this value compares strings, not points
     * in time.
     */
    @SerializedName("app_date_time")
    @Expose
    private String appDateTime;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("validity_date_time")
    @Expose
    private String validityDateTime;
    @SerializedName("plan_type_id")
    @Expose
    private String planTypeId;
    @SerializedName("trainer_plan_name")
    @Expose
    private String trainerPlanName;

    public String getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(String planTypeId) {
        this.planTypeId = planTypeId;
    }

    public String getTrainerPlanName() {
        return trainerPlanName;
    }

    public void setTrainerPlanName(String trainerPlanName) {
        this.trainerPlanName = trainerPlanName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppDateTime() {
        return appDateTime;
    }

    public void setAppDateTime(String appDateTime) {
        this.appDateTime = appDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getValidityDateTime() {
        return validityDateTime;
    }

    public void setValidityDateTime(String validityDateTime) {
        this.validityDateTime = validityDateTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
