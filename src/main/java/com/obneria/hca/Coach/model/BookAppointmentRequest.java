/*
 * Plain holder for a booking's plan id, address, trainer id, mobile number, online-price flag and
 * book plan id. As a Serializable it can travel in an Intent extra or a Bundle.
 */
package com.obneria.hca.Coach.model;

import java.io.Serializable;

public class BookAppointmentRequest implements Serializable {
    /**
     * planid and trainerId start as null, while address, mobileNo and bookplanid start as empty
     * strings, so those three read as "" until they are set.
     */
    private String planid;
    private String address ="";
    private String trainerId;
    private String mobileNo ="";
    /**
     * Defaults to false; its accessors are named isOnlinePrice and setOnlinePrice.
     */
    private boolean isOnlinePrice;
    private String bookplanid ="";

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(String trainerId) {
        this.trainerId = trainerId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isOnlinePrice() {
        return isOnlinePrice;
    }

    public void setOnlinePrice(boolean onlinePrice) {
        isOnlinePrice = onlinePrice;
    }

    public String getBookplanid() {
        return bookplanid;
    }

    public void setBookplanid(String bookplanid) {
        this.bookplanid = bookplanid;
    }
}
