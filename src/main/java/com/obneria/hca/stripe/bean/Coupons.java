/*
 * Holds one coupon record that Gson reads from JSON, matching each @SerializedName key to its
 * field by reflection and ignoring keys it doesn't list. Every value is a String, prices and
 * percentages included, so callers parse numbers themselves. A key missing from the JSON leaves
 * its field null.
 */
package com.obneria.hca.stripe.bean;

import com.google.gson.annotations.SerializedName;

public class Coupons{

	/**
	 * Gson's String adapter also accepts a JSON number for a String field and stores its text, so
	 * 12.5 arrives as "12.5"; the same holds for each field below.
	 */
	@SerializedName("coupon_discount_val")
	private String couponDiscountVal;

	@SerializedName("coupon")
	private String coupon;

	@SerializedName("coupon_id")
	private String couponId;

	@SerializedName("coupon_discount_title")
	private String couponDiscountTitle;

	@SerializedName("currency_symbol")
	private String currencySymbol;

	/**
	 * Kept as the text received; nothing in this class computes it from the discount value or
	 * percentage fields.
	 */
	@SerializedName("final_price")
	private String finalPrice;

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

	public void setCurrencySymbol(String currencySymbol){
		this.currencySymbol = currencySymbol;
	}

	public String getCurrencySymbol(){
		return currencySymbol;
	}

	public void setFinalPrice(String finalPrice){
		this.finalPrice = finalPrice;
	}

	public String getFinalPrice(){
		return finalPrice;
	}

	public void setCouponDiscountPer(String couponDiscountPer){
		this.couponDiscountPer = couponDiscountPer;
	}

	public String getCouponDiscountPer(){
		return couponDiscountPer;
	}
}
