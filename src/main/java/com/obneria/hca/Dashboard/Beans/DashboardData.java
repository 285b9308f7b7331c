/*
 * Wraps the dashboard payload: Gson fills dashboardInfo from the JSON object under the "user_data"
 * key, and callers read it through getDashboardInfo.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardData {

    @SerializedName("user_data")
    @Expose
    private DashboardInfo dashboardInfo;

    public DashboardInfo getDashboardInfo() {
        return dashboardInfo;
    }

    public void setDashboardInfo(DashboardInfo dashboardInfo) {
        this.dashboardInfo = dashboardInfo;
    }

}
