package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.SerializedName;

/**
 * An address of a coach. selected is screen state of the address list only.
 */
public class TrainerAddressItem{

	@SerializedName("id")
	private String id;

	@SerializedName("address")
	private String address;

	private boolean selected;

	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getAddress(){
		return address;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public boolean isSelected(){
		return selected;
	}

	public void setSelected(boolean selected){
		this.selected = selected;
	}
}
