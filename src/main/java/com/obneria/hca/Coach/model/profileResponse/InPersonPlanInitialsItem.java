/*
 * Describes one in-person plan on a trainer profile as Gson reads it: title, duration, session
 * text, price with its three-letter country code, plan id and a free flag. The fields take the
 * JSON key names directly, and the accessors copy them with underscores. Unlike
 * OnlinePlanInitialsItem, it has session_title and session_dur but no is_bulk. Every value is a
 * String, and the class does not override toString.
 */
package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.SerializedName;

public class InPersonPlanInitialsItem{

	@SerializedName("sub_session_detail")
	private String sub_session_detail;

	@SerializedName("session_detail")
	private String session_detail;

	@SerializedName("session_dur")
	private String session_dur;

	@SerializedName("country_code_alpha_3")
	private String country_code_alpha_3;

	@SerializedName("session_title")
	private String session_title;

	/**
	 * Price and country_code_alpha_3 arrive as separate strings, so a displayed amount needs both
	 * of them.
	 */
	@SerializedName("price")
	private String price;

	@SerializedName("trainer_plan_id")
	private String trainer_plan_id;

	/**
	 * is_free is text, not a boolean, so callers must compare its string value. A missing key
	 * leaves it null.
	 */
	@SerializedName("is_free")
	private String is_free;


	public String getSession_title() {
		return session_title;
	}

	public void setSession_title(String session_title) {
		this.session_title = session_title;
	}

	public String getSession_dur() {
		return session_dur;
	}

	public void setSession_dur(String session_dur) {
		this.session_dur = session_dur;
	}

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
