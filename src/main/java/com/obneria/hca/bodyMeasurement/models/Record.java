/*
 * Gson fills each field from the JSON key named on it. A key missing from the response leaves its
 * field null, and the adapter's getters return the values unchanged, with no parsing of numbers or
 * units.
 */
package com.obneria.hca.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One body measurement: the form key (param), its label, unit (measurement), icon URL
 * (placeholder), the value last entered and its recent history.
 */
public class Record {

    @SerializedName("param")
    @Expose
    private String param;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("measurement")
    @Expose
    private String measurement;
    @SerializedName("placeholder")
    @Expose
    private String placeholder;
    /**
     * The only field with a setter, so it is the one value code can replace after parsing. Every
     * other field stays as the server sent it.
     */
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * Null, not an empty list, when the response has no histories key, so loops over it need a
     * null check first.
     */
    @SerializedName("histories")
    @Expose
    private List<History> histories;

    public String getParam() {
        return param;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<History> getHistories() {
        return histories;
    }

}
