/*
 * Holds three card keys decoded by Gson. installments and network are typed Object, so Gson picks
 * a generic form: a JSON object becomes a Map, an array a List, a number a Double, and null stays
 * null. Check the runtime type before casting.
 */
package com.obneria.hca.stripe.bean.clientKeyResponse;

import com.google.gson.annotations.SerializedName;

public class Card{

	@SerializedName("installments")
	private Object installments;

	@SerializedName("request_three_d_secure")
	private String requestThreeDSecure;

	@SerializedName("network")
	private Object network;

	public void setInstallments(Object installments){
		this.installments = installments;
	}

	public Object getInstallments(){
		return installments;
	}

	public void setRequestThreeDSecure(String requestThreeDSecure){
		this.requestThreeDSecure = requestThreeDSecure;
	}

	public String getRequestThreeDSecure(){
		return requestThreeDSecure;
	}

	public void setNetwork(Object network){
		this.network = network;
	}

	public Object getNetwork(){
		return network;
	}
}
