package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One serving measure of a food: label, eqv grams per unit, eunit and a starting qty.
 * Serializable because it sits inside NutrientBean in Intent extras.
 */
public class MeasureBean implements Serializable {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("eqv")
    @Expose
    private double eqv;
    @SerializedName("eunit")
    @Expose
    private String eunit;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getLabel() {
        return label;
    }

    public double getEqv() {
        return eqv;
    }

    public String getEunit() {
        return eunit;
    }

    public String getQty() {
        return qty;
    }
}
