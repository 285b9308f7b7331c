/*
 * Plain holder with no JSON mapping. des1 to des3 are the three text lines of a plan card, and
 * selected marks the highlighted card.
 */
package com.obneria.hca.subscription.models;

/**
 * A subscription plan card built by the screen itself; planId is the Play SKU.
 */
public class Plan {

    /**
     * Starts as false. The plan adapter's tap handler sets it to true on the tapped plan and to
     * false on every other plan in its list.
     */
    private boolean selected;
    private String des1;
    private String des2;
    private String des3;
    private String planId;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public String getDes3() {
        return des3;
    }

    public void setDes3(String des3) {
        this.des3 = des3;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

}
