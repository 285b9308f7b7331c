/*
 * Mirrors a list object nested in a PaymentIntent. Gson fills object, data, has_more, total_count
 * and url from the keys of the same names.
 */
package com.obneria.hca.stripe.bean.clientKeyResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The PaymentIntent's "charges" list object. Each entry of data is kept as Gson builds it (a map
 * per charge).
 */
public class Charges{

	@SerializedName("object")
	private String object;

	/**
	 * Declared as List<Object>, so reading a charge means casting the entry and looking up its
	 * keys by name.
	 */
	@SerializedName("data")
	private List<Object> data;

	/**
	 * Primitive fields default to false and 0 when their keys are absent, so a missing has_more or
	 * total_count looks the same as a real false or zero.
	 */
	@SerializedName("has_more")
	private boolean hasMore;

	@SerializedName("total_count")
	private int totalCount;

	@SerializedName("url")
	private String url;

	public void setObject(String object){
		this.object = object;
	}

	public String getObject(){
		return object;
	}

	public void setData(List<Object> data){
		this.data = data;
	}

	public List<Object> getData(){
		return data;
	}

	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}

	public boolean isHasMore(){
		return hasMore;
	}

	public void setTotalCount(int totalCount){
		this.totalCount = totalCount;
	}

	public int getTotalCount(){
		return totalCount;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}
}
