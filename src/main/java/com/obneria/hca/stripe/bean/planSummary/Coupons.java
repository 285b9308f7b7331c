/*
 * Holds the coupon block that PlanSummaryResponse reads from its "coupons" key, one string field
 * per JSON key; Gson fills the fields directly, so the setters matter only to code that builds or
 * edits an instance.
 */
package com.obneria.hca.stripe.bean.planSummary;

import com.google.gson.annotations.SerializedName;

public class Coupons{

	/**
	 * The value and percent forms of the discount arrive as separate strings; nothing here checks
	 * that they agree or converts either to a number.
	 */
	@SerializedName("coupon_discount_val")
	private String couponDiscountVal;

	@SerializedName("coupon")
	private String coupon;

	@SerializedName("coupon_id")
	private String couponId;

	@SerializedName("coupon_discount_title")
	private String couponDiscountTitle;

	/**
	 * These use the same key names as final_price and currency_symbol on PlanSummaryResponse, so a
	 * caller must pick which level to show; this class does not combine them.
	 */
	@SerializedName("final_price")
	private String finalPrice;

	@SerializedName("currency_symbol")
	private String currencySymbol;

	@SerializedName("coupon_discount_per")
	private String couponDiscountPer;

	public void setCouponDiscountVal(String couponDiscountVal){
		this.couponDiscountVal = couponDiscountVal;
	}

	public String getCouponDiscountVal(){
		return couponDiscountVal;
	}

	public void setCoupon(String coupon){
		this.coupon = coupon;
	}

	public String getCoupon(){
		return coupon;
	}

	public void setCouponId(String couponId){
		this.couponId = couponId;
	}

	public String getCouponId(){
		return couponId;
	}

	public void setCouponDiscountTitle(String couponDiscountTitle){
		this.couponDiscountTitle = couponDiscountTitle;
	}

	public String getCouponDiscountTitle(){
		return couponDiscountTitle;
	}

	public void setFinalPrice(String finalPrice){
		this.finalPrice = finalPrice;
	}

	public String getFinalPrice(){
		return finalPrice;
	}

	public void setCurrencySymbol(String currencySymbol){
		this.currencySymbol = currencySymbol;
	}

	public String getCurrencySymbol(){
		return currencySymbol;
	}

	public void setCouponDiscountPer(String couponDiscountPer){
		this.couponDiscountPer = couponDiscountPer;
	}

	public String getCouponDiscountPer(){
		return couponDiscountPer;
	}
}
