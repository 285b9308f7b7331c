/*
 * Gson bean holding five remaining-calorie values, one per meal slot, each stored as a String
 * under its remain_N key with a getter and a setter.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Remaining calories per meal slot, remain_1 (breakfast) to remain_5 (dinner), as strings.
 */
public class RemainCalBean {

    /**
     * Values are text: parse them before comparing or summing, and expect null where a key is
     * absent.
     */
    @SerializedName("remain_1")
    @Expose
    private String remain_1;
    @SerializedName("remain_2")
    @Expose
    private String remain_2;
    @SerializedName("remain_3")
    @Expose
    private String remain_3;
    @SerializedName("remain_4")
    @Expose
    private String remain_4;
    @SerializedName("remain_5")
    @Expose
    private String remain_5;

    public String getRemain_1() {
        return remain_1;
    }

    /**
     * The setters let the bean be filled or changed without JSON.
     */
    public void setRemain_1(String remain_1) {
        this.remain_1 = remain_1;
    }

    public String getRemain_2() {
        return remain_2;
    }

    public void setRemain_2(String remain_2) {
        this.remain_2 = remain_2;
    }

    public String getRemain_3() {
        return remain_3;
    }

    public void setRemain_3(String remain_3) {
        this.remain_3 = remain_3;
    }

    public String getRemain_4() {
        return remain_4;
    }

    public void setRemain_4(String remain_4) {
        this.remain_4 = remain_4;
    }

    public String getRemain_5() {
        return remain_5;
    }

    public void setRemain_5(String remain_5) {
        this.remain_5 = remain_5;
    }

}
