package com.obneria.hca.stripe.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Data of utilities/check_coupons with type "coupon". id is the user-coupon id that a later
 * remove_coupon call sends back.
 */
public class CouponCodeResponse{

	@SerializedName("id")
	private String id;

	@SerializedName("coupons")
	private Coupons coupons;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setCoupons(Coupons coupons){
		this.coupons = coupons;
	}

	public Coupons getCoupons(){
		return coupons;
	}
}
