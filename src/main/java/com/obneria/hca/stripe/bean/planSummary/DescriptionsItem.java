/*
 * One element of the PlanSummaryResponse "descriptions" array: a des string with its sub_des
 * companion, each null when its key is missing.
 */
package com.obneria.hca.stripe.bean.planSummary;

import com.google.gson.annotations.SerializedName;

public class DescriptionsItem{

	@SerializedName("sub_des")
	private String subDes;

	@SerializedName("des")
	private String des;

	public void setSubDes(String subDes){
		this.subDes = subDes;
	}

	public String getSubDes(){
		return subDes;
	}

	public void setDes(String des){
		this.des = des;
	}

	public String getDes(){
		return des;
	}
}
