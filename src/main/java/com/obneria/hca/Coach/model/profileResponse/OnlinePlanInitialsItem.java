/*
 * One online plan from a trainer profile, read by Gson: session text, price with its country code,
 * plan id, and the is_free and is_bulk flags, all as strings. It uses the same JSON keys as the
 * in-person plan, except that it lacks session_title and session_dur and adds is_bulk.
 */
package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.SerializedName;

public class OnlinePlanInitialsItem{

	@SerializedName("sub_session_detail")
	private String sub_session_detail;

	@SerializedName("session_detail")
	private String session_detail;

	@SerializedName("country_code_alpha_3")
	private String country_code_alpha_3;

	@SerializedName("price")
	private String price;

	@SerializedName("trainer_plan_id")
	private String trainer_plan_id;

	@SerializedName("is_free")
	private String is_free;


	/**
	 * These is_bulk accessors come before their field. Gson binds fields by annotation, so the
	 * order of members does not affect parsing.
	 */
	public String getIsBulk() {
		return isBulk;
	}

	public void setIsBulk(String isBulk) {
		this.isBulk = isBulk;
	}

	@SerializedName("is_bulk")
	private String isBulk;


	public String getSub_session_detail() {
		return sub_session_detail;
	}

	public void setSub_session_detail(String sub_session_detail) {
		this.sub_session_detail = sub_session_detail;
	}

	public String getSession_detail() {
		return session_detail;
	}

	public void setSession_detail(String session_detail) {
		this.session_detail = session_detail;
	}

	public String getCountry_code_alpha_3() {
		return country_code_alpha_3;
	}

	public void setCountry_code_alpha_3(String country_code_alpha_3) {
		this.country_code_alpha_3 = country_code_alpha_3;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTrainer_plan_id() {
		return trainer_plan_id;
	}

	public void setTrainer_plan_id(String trainer_plan_id) {
		this.trainer_plan_id = trainer_plan_id;
	}

	public String getIs_free() {
		return is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

}
