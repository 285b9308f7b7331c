/*
 * Wraps a reply holding a single CouponsPoint object under "coupons" (not a list, despite the
 * plural key) plus limit and is_point kept as Strings; absent keys leave null.
 */
package com.obneria.hca.stripe.bean;

import com.google.gson.annotations.SerializedName;

public class RedeemPointsResponse{

	@SerializedName("coupons")
	private CouponsPoint coupons;

	@SerializedName("limit")
	private String limit;

	@SerializedName("is_point")
	private String isPoint;

	public void setCoupons(CouponsPoint coupons){
		this.coupons = coupons;
	}

	public CouponsPoint getCoupons(){
		return coupons;
	}

	public void setLimit(String limit){
		this.limit = limit;
	}

	public String getLimit(){
		return limit;
	}

	public void setIsPoint(String isPoint){
		this.isPoint = isPoint;
	}

	public String getIsPoint(){
		return isPoint;
	}
}
