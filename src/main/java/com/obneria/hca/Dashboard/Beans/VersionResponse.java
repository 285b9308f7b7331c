/*
 * Gson target for an answer whose current_version value is kept as a string and exposed through
 * one getter.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("current_version")
    @Expose
    private String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

}
