/*
 * Is the top-level object Gson builds from a trainer profile JSON. It bundles one Records, one
 * TrainerExperience and five lists of item types decoded by the same reflective binding. Its
 * accessors pass these nested objects and lists straight through, without copying them or filling
 * in anything that is missing.
 */
package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainerProfileResponse {

	@SerializedName("records")
	private Records records;

	/**
	 * The keys mix camelCase (trainerAddress, trainerExperience) with snake_case (plan_initials
	 * and the others). Each string must match the JSON exactly, otherwise its field stays null.
	 */
	@SerializedName("trainerAddress")
	private List<TrainerAddressItem> trainerAddress;

	@SerializedName("portfolios")
	private List<PortfoliosItem> portfolios;

	@SerializedName("plan_initials")
	private List<PlanInitialsItem> planInitials;

	@SerializedName("trainerExperience")
	private TrainerExperience trainerExperience;

	@SerializedName("online_plan_initials")
	private List<OnlinePlanInitialsItem> online_plan_initials;

	@SerializedName("inperson_plan_initials")
	private List<InPersonPlanInitialsItem> inperson_plan_initials;

	public void setTrainerExperience(TrainerExperience trainerExperience){
		this.trainerExperience = trainerExperience;
	}

	public TrainerExperience getTrainerExperience(){
		return trainerExperience;
	}

	public void setRecords(Records records){
		this.records = records;
	}

	public Records getRecords(){
		return records;
	}

	public void setTrainerAddress(List<TrainerAddressItem> trainerAddress){
		this.trainerAddress = trainerAddress;
	}

	/**
	 * This getter hands out the stored list itself, so adding to or removing from it changes this
	 * response. It returns null when the key was absent, not an empty list.
	 */
	public List<TrainerAddressItem> getTrainerAddress(){
		return trainerAddress;
	}

	public void setPortfolios(List<PortfoliosItem> portfolios){
		this.portfolios = portfolios;
	}

	public List<PortfoliosItem> getPortfolios(){
		return portfolios;
	}

	public void setPlanInitials(List<PlanInitialsItem> planInitials){
		this.planInitials = planInitials;
	}

	public List<PlanInitialsItem> getPlanInitials(){
		return planInitials;
	}

	public List<OnlinePlanInitialsItem> getOnline_plan_initials() {
		return online_plan_initials;
	}

	public void setOnline_plan_initials(List<OnlinePlanInitialsItem> online_plan_initials) {
		this.online_plan_initials = online_plan_initials;
	}

	public List<InPersonPlanInitialsItem> getInperson_plan_initials() {
		return inperson_plan_initials;
	}

	public void setInperson_plan_initials(List<InPersonPlanInitialsItem> inperson_plan_initials) {
		this.inperson_plan_initials = inperson_plan_initials;
	}
}
