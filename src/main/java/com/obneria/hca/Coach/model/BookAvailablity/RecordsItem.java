/*
 * One calendar day of availability as Gson reads it. Its slots come in three DayItem lists under
 * the capitalised JSON keys "Morning", "Afternoon" and "Evening". The day's dates and slot count
 * arrive as raw strings, and nothing here parses them or converts time zones. A list missing from
 * the JSON stays null, so callers must check it before iterating.
 */
package com.obneria.hca.Coach.model.BookAvailablity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordsItem{

	@SerializedName("Afternoon")
	private List<DayItem> afternoon;

	@SerializedName("Evening")
	private List<DayItem> evening;

	/**
	 * Stored as a String even though it reads as a count. A caller that needs a number must parse
	 * it and handle null or non-numeric text.
	 */
	@SerializedName("available_slots")
	private String availableSlots;

	@SerializedName("Morning")
	private List<DayItem> morning;

	/**
	 * utcDate, localDate and newLocalDate are three separate JSON keys, each stored exactly as
	 * received. Nothing in this class keeps them consistent with each other.
	 */
	@SerializedName("utc_date")
	private String utcDate;

	@SerializedName("day")
	private String day;

	@SerializedName("local_date")
	private String localDate;

	@SerializedName("new_local_date")
	private String newLocalDate;

	public void setAfternoon(List<DayItem> afternoon){
		this.afternoon = afternoon;
	}

	public List<DayItem> getAfternoon(){
		return afternoon;
	}

	public void setEvening(List<DayItem> evening){
		this.evening = evening;
	}

	public List<DayItem> getEvening(){
		return evening;
	}

	public void setAvailableSlots(String availableSlots){
		this.availableSlots = availableSlots;
	}

	public String getAvailableSlots(){
		return availableSlots;
	}

	public void setMorning(List<DayItem> morning){
		this.morning = morning;
	}

	public List<DayItem> getMorning(){
		return morning;
	}

	public void setUtcDate(String utcDate){
		this.utcDate = utcDate;
	}

	public String getUtcDate(){
		return utcDate;
	}

	public void setDay(String day){
		this.day = day;
	}

	public String getDay(){
		return day;
	}

	public void setLocalDate(String localDate){
		this.localDate = localDate;
	}

	public String getLocalDate(){
		return localDate;
	}

	public void setNewLocalDate(String newLocalDate){
		this.newLocalDate = newLocalDate;
	}

	public String getNewLocalDate(){
		return newLocalDate;
	}

	/**
	 * Each list prints through its own toString, so every DayItem appears in full inside this
	 * output.
	 */
	@Override
 	public String toString(){
		return 
			"RecordsItem{" + 
			"afternoon = '" + afternoon + '\'' + 
			",evening = '" + evening + '\'' + 
			",available_slots = '" + availableSlots + '\'' + 
			",morning = '" + morning + '\'' + 
			",utc_date = '" + utcDate + '\'' + 
			",day = '" + day + '\'' + 
			",local_date = '" + localDate + '\'' + 
			",new_local_date = '" + newLocalDate + '\'' + 
			"}";
		}
}
