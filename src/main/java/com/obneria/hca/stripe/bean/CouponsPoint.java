/*
 * Carries the same seven coupon keys as Coupons and is the type nested under "coupons" in
 * RedeemPointsResponse. The two classes share no supertype, so moving data between them means
 * copying field by field. The final price is reached here through getFinal_price and
 * setFinal_price rather than getFinalPrice.
 */
package com.obneria.hca.stripe.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsPoint{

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

	@SerializedName("final_price")
	private String final_price;

	@SerializedName("coupon_discount_per")
	private String couponDiscountPer;

	public void setCouponDiscountVal(String couponDiscountVal){
		this.couponDiscountVal = couponDiscountVal;
	}

	public String getCouponDiscountVal(){
		return couponDiscountVal;
	}

	public void setCouponDiscountTitle(String couponDiscountTitle){
		this.couponDiscountTitle = couponDiscountTitle;
	}

	public String getCouponDiscountTitle(){
		return couponDiscountTitle;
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

	public String getFinal_price() {
		return final_price;
	}

	public void setFinal_price(String final_price) {
		this.final_price = final_price;
	}
}
