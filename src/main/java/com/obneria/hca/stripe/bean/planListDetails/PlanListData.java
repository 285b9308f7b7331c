/*
 * Holds one plan entry that Gson fills from a JSON object, reading each annotated field from the
 * key named in its @SerializedName; PlanListDetailsResponse gathers these under "records". isOpen
 * and isSelected carry no annotation and hold flags that callers set, and nothing here ties them
 * to the parsed values.
 */
package com.obneria.hca.stripe.bean.planListDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanListData{

	/**
	 * Every JSON value, including numeric and flag-like ones, is kept as the raw string, and a
	 * missing key leaves its field null, so callers must parse and null-check.
	 */
	@SerializedName("cost")
	private String cost;

	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("plan_icon")
	private String planIcon;

	@SerializedName("plan_type_name")
	private String planTypeName;

	/**
	 * Null when the key is absent, and an empty list when the array is empty.
	 */
	@SerializedName("session_details")
	private List<SessionDetailsItem> sessionDetails;

	@SerializedName("session_name")
	private String sessionName;

	@SerializedName("trainer_plan_id")
	private String trainerPlanId;

	@SerializedName("plan_name")
	private String planName;
	/**
	 * is_bulk and is_free stay strings, so tests on them compare text rather than booleans.
	 */
	@SerializedName("is_bulk")
	private String isBulk;


	@SerializedName("description")
	private String description;

	@SerializedName("discount")
	private String discount;

	@SerializedName("is_free")
	private String is_free;

	/**
	 * Gson creates this class through its implicit no-arg constructor, so the false initialiser
	 * holds unless the JSON has an isOpen key or a caller sets it; setOpen(null) makes getOpen
	 * return null.
	 */
	private Boolean isOpen = false;
	/**
	 * Primitive, so it starts false and cannot be null.
	 */
	private boolean isSelected;

	public String getIsBulk() {
		return isBulk;
	}

	public void setIsBulk(String isBulk) {
		this.isBulk = isBulk;
	}

	public void setSessionName(String sessionName){
		this.sessionName = sessionName;
	}

	public String getSessionName(){
		return sessionName;
	}

	public void setPlanIcon(String planIcon){
		this.planIcon = planIcon;
	}

	public String getPlanIcon(){
		return planIcon;
	}

	public void setCost(String cost){
		this.cost = cost;
	}

	public String getCost(){
		return cost;
	}

	public void setSessionDetails(List<SessionDetailsItem> sessionDetails){
		this.sessionDetails = sessionDetails;
	}

	public List<SessionDetailsItem> getSessionDetails(){
		return sessionDetails;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setPlanTypeName(String planTypeName){
		this.planTypeName = planTypeName;
	}

	public String getPlanTypeName(){
		return planTypeName;
	}

	public void setTrainerPlanId(String trainerPlanId){
		this.trainerPlanId = trainerPlanId;
	}

	public String getTrainerPlanId(){
		return trainerPlanId;
	}

	public void setPlanName(String planName){
		this.planName = planName;
	}

	public String getPlanName(){
		return planName;
	}

	public Boolean getOpen() {
		return isOpen;
	}

	public void setOpen(Boolean open) {
		isOpen = open;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getIs_free() {
		return is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}
}
