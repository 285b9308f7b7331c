/*
 * Wraps a plan-list reply: Gson turns its "records" array into PlanListData items, and leaves the
 * list null when the key is absent.
 */
package com.obneria.hca.stripe.bean.planListDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanListDetailsResponse{

	@SerializedName("records")
	private List<PlanListData> records;

	public void setRecords(List<PlanListData> records){
		this.records = records;
	}

	public List<PlanListData> getRecords(){
		return records;
	}
}
