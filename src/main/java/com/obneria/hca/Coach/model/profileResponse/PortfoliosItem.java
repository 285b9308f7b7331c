/*
 * One portfolio entry from a trainer profile, filled by Gson from image_url, image_urls, id and
 * title. It is Parcelable so it can be passed between Android components. Only imageUrl goes
 * through the Parcel: writeToParcel writes it and the Parcel constructor reads it back. A copy
 * restored from a Parcel therefore has null id, title and imageUrls.
 */
package com.obneria.hca.Coach.model.profileResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PortfoliosItem implements Parcelable {

	@SerializedName("image_urls")
	private String imageUrls;

	@SerializedName("id")
	private String id;

	@SerializedName("image_url")
	private String imageUrl;

	/**
	 * Must read values in the same order that writeToParcel writes them. A new parcelled field has
	 * to be added to both methods at the same position.
	 */
	protected PortfoliosItem(Parcel in) {
		imageUrl = in.readString();
	}

	/**
	 * Android uses this static field to rebuild instances from a Parcel. newArray only allocates
	 * an empty array of the requested size.
	 */
	public static final Creator<PortfoliosItem> CREATOR = new Creator<PortfoliosItem>() {
		@Override
		public PortfoliosItem createFromParcel(Parcel in) {
			return new PortfoliosItem(in);
		}

		@Override
		public PortfoliosItem[] newArray(int size) {
			return new PortfoliosItem[size];
		}
	};

	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public void setImageUrls(String imageUrls){
		this.imageUrls = imageUrls;
	}

	public String getImageUrls(){
		return imageUrls;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	@SerializedName("title")
	private String title;

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(imageUrl);
	}

	/**
	 * Returns 0 because nothing written to the Parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
