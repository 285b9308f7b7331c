/*
 * Models one bookable time slot read by Gson: its id, display time, status code and status name,
 * all as strings, plus a local selection flag. RecordsItem groups these slots into morning,
 * afternoon and evening lists.
 */
package com.obneria.hca.Coach.model.BookAvailablity;

import com.google.gson.annotations.SerializedName;

public class DayItem{

	@SerializedName("status_name")
	private String statusName;

	@SerializedName("id")
	private String id;

	@SerializedName("local_time_slot")
	private String localTimeSlot;

	@SerializedName("status")
	private String status;

	Boolean isChecked=false;

	public void setStatusName(String statusName){
		this.statusName = statusName;
	}

	public String getStatusName(){
		return statusName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setLocalTimeSlot(String localTimeSlot){
		this.localTimeSlot = localTimeSlot;
	}

	public String getLocalTimeSlot(){
		return localTimeSlot;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"MorningItem{" + 
			"status_name = '" + statusName + '\'' + 
			",id = '" + id + '\'' + 
			",local_time_slot = '" + localTimeSlot + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}

	/**
	 * Returns the boxed flag, which is null only after setChecked(null) has been called.
	 */
	public Boolean getChecked() {
		return isChecked;
	}

	public void setChecked(Boolean checked) {
		isChecked = checked;
	}
}
