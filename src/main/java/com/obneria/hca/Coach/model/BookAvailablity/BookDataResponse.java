/*
 * Holds a booking availability reply as Gson reads it: a list of per-day RecordsItem entries under
 * "records" and a list of TrainerInfoItem entries under "trainer_info". Either list stays null if
 * its key is missing from the JSON.
 */
package com.obneria.hca.Coach.model.BookAvailablity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookDataResponse{

	@SerializedName("records")
	private List<RecordsItem> records;

	@SerializedName("trainer_info")
	private List<TrainerInfoItem> trainerInfo;

	public void setRecords(List<RecordsItem> records){
		this.records = records;
	}

	public List<RecordsItem> getRecords(){
		return records;
	}

	public void setTrainerInfo(List<TrainerInfoItem> trainerInfo){
		this.trainerInfo = trainerInfo;
	}

	public List<TrainerInfoItem> getTrainerInfo(){
		return trainerInfo;
	}

	/**
	 * Labels the second list with its JSON key, trainer_info, rather than the Java field name.
	 */
	@Override
 	public String toString(){
		return 
			"BookDataResponse{" + 
			"records = '" + records + '\'' + 
			",trainer_info = '" + trainerInfo + '\'' + 
			"}";
		}
}
