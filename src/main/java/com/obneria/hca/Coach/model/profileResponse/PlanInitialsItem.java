/*
 * A general plan summary parsed by Gson, holding session text, sub-session text, price, country
 * code and the is_bulk flag as strings. It has the online plan's keys minus trainer_plan_id and
 * is_free, so an instance carries no plan id.
 */
package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.SerializedName;

public class PlanInitialsItem{

	/**
	 * The field names here are camel case, so the accessors are getSessionDetail rather than
	 * getSession_detail as in the other plan classes.
	 */
	@SerializedName("session_detail")
	private String sessionDetail;

	@SerializedName("sub_session_detail")
	private String subSessionDetail;

	@SerializedName("country_code_alpha_3")
	private String country_code_alpha_3;

	@SerializedName("price")
	private String price;


	public String getIsBulk() {
		return isBulk;
	}

	public void setIsBulk(String isBulk) {
		this.isBulk = isBulk;
	}

	@SerializedName("is_bulk")
	private String isBulk;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCountry_code_alpha_3() {
		return country_code_alpha_3;
	}

	public void setCountry_code_alpha_3(String country_code_alpha_3) {
		this.country_code_alpha_3 = country_code_alpha_3;
	}

	public void setSessionDetail(String sessionDetail){
		this.sessionDetail = sessionDetail;
	}

	public String getSessionDetail(){
		return sessionDetail;
	}

	public void setSubSessionDetail(String subSessionDetail){
		this.subSessionDetail = subSessionDetail;
	}

	public String getSubSessionDetail(){
		return subSessionDetail;
	}

	}
