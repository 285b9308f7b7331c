/*
 * Holds five string keys from the metadata object of a ClientKeyResponse. Gson fills only these
 * fields and skips any other key in that JSON object, so extra metadata entries are not kept. The
 * identifiers stay Strings, so a numeric JSON value arrives as its text and a missing key leaves
 * null.
 */
package com.obneria.hca.stripe.bean.clientKeyResponse;

import com.google.gson.annotations.SerializedName;

public class Metadata{

	@SerializedName("trainer_name")
	private String trainerName;

	@SerializedName("trainer_id")
	private String trainerId;

	@SerializedName("trainer_plan_id")
	private String trainerPlanId;

	@SerializedName("plan_name")
	private String planName;

	@SerializedName("user_id")
	private String userId;

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setTrainerName(String trainerName){
		this.trainerName = trainerName;
	}

	public String getTrainerName(){
		return trainerName;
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

	public void setTrainerId(String trainerId){
		this.trainerId = trainerId;
	}

	public String getTrainerId(){
		return trainerId;
	}
}
