package com.obneria.hca.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the country_code.json asset: country name and its phone dial code.
 */
public class CountryCode {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dial_code")
    @Expose
    private String dialCode;

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

}
