/*
 * Gson fills the four fields of one session option as plain strings. Nothing is parsed, so callers
 * compare the flag texts themselves.
 */
package com.obneria.hca.stripe.bean.planListDetails;

import com.google.gson.annotations.SerializedName;

/**
 * One session option of a coach plan. is_check and can_changed are flags kept as text ("1"/"0").
 */
public class SessionDetailsItem{

	@SerializedName("id")
	private String id;

	@SerializedName("description")
	private String description;

	@SerializedName("can_changed")
	private String canChanged;

	/**
	 * Kept as text, so checking it takes a string comparison with "1" or "0" rather than a boolean
	 * read. It is null when the key is missing.
	 */
	@SerializedName("is_check")
	private String isCheck;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setCanChanged(String canChanged){
		this.canChanged = canChanged;
	}

	public String getCanChanged(){
		return canChanged;
	}

	public void setIsCheck(String isCheck){
		this.isCheck = isCheck;
	}

	public String getIsCheck(){
		return isCheck;
	}
}
