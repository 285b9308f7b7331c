/*
 * A trainer profile summary read by Gson from the "trainer_info" array of the booking reply: name,
 * id, image URL, self-description and rating figures. Every field is a String, ratings included,
 * so no numeric parsing or validation happens at this layer.
 */
package com.obneria.hca.Coach.model.BookAvailablity;

import com.google.gson.annotations.SerializedName;

public class TrainerInfoItem{

	/**
	 * Both rating fields keep the JSON text as given. Code that sorts or averages them must
	 * convert first, for example with Double.parseDouble on avg_ratings, and must cope with null
	 * when the key is missing.
	 */
	@SerializedName("total_ratings")
	private String totalRatings;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("avg_ratings")
	private String avgRatings;

	@SerializedName("profile_image_url")
	private String profileImageUrl;

	@SerializedName("id")
	private String id;

	@SerializedName("about_yourself")
	private String aboutYourself;

	public void setTotalRatings(String totalRatings){
		this.totalRatings = totalRatings;
	}

	public String getTotalRatings(){
		return totalRatings;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public String getFullName(){
		return fullName;
	}

	public void setAvgRatings(String avgRatings){
		this.avgRatings = avgRatings;
	}

	public String getAvgRatings(){
		return avgRatings;
	}

	public void setProfileImageUrl(String profileImageUrl){
		this.profileImageUrl = profileImageUrl;
	}

	public String getProfileImageUrl(){
		return profileImageUrl;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setAboutYourself(String aboutYourself){
		this.aboutYourself = aboutYourself;
	}

	public String getAboutYourself(){
		return aboutYourself;
	}

	/**
	 * Prints the JSON key names rather than the Java field names.
	 */
	@Override
 	public String toString(){
		return 
			"TrainerInfoItem{" + 
			"total_ratings = '" + totalRatings + '\'' + 
			",full_name = '" + fullName + '\'' + 
			",avg_ratings = '" + avgRatings + '\'' + 
			",profile_image_url = '" + profileImageUrl + '\'' + 
			",id = '" + id + '\'' + 
			",about_yourself = '" + aboutYourself + '\'' + 
			"}";
		}
}
