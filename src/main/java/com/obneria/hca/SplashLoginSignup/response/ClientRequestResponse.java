/*
 * Holds one record decoded by Gson from a JSON object, with each snake_case key bound to a field
 * through @SerializedName. Renaming a Java field keeps the mapping, but changing an annotation
 * value breaks it. Every value except osType and fcmId is kept as the raw text the JSON supplied,
 * and no accessor parses, validates or converts it. A key missing from the JSON leaves its field
 * null. The class implements Serializable, so Java serialization works as long as the two
 * Object-typed fields hold serializable values.
 */
package com.obneria.hca.SplashLoginSignup.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the private fields directly by reflection, not through the setters, so any logic
 * added to a setter will not run during parsing.
 */
public class ClientRequestResponse implements java.io.Serializable {

	/**
	 * Flags like this one stay as text. Callers must compare against the exact literal the JSON
	 * sends and must allow for null when the key is missing.
	 */
	@SerializedName("is_shared")
	private String isShared;

	/**
	 * Timestamps such as this one are stored unparsed, so any ordering or time-zone handling is
	 * left to the caller.
	 */
	@SerializedName("updated_on")
	private String updatedOn;

	@SerializedName("birth_date")
	private String birthDate;

	@SerializedName("deleted_by")
	private String deletedBy;

	/**
	 * Whatever text arrives under this key is kept as is and travels with the object wherever it
	 * is serialized.
	 */
	@SerializedName("password")
	private String password;

	@SerializedName("profile_image")
	private String profileImage;

	@SerializedName("permissions")
	private String permissions;

	/**
	 * Id lists are one String rather than a collection. Gson throws a JsonSyntaxException if the
	 * JSON sends an array here, because the declared type is String.
	 */
	@SerializedName("allergic_condition_ids")
	private String allergicConditionIds;

	/**
	 * id, user_id and trainer_id are three distinct keys, and nothing here enforces any link
	 * between them.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("trainer_id")
	private String trainerId;

	@SerializedName("cuisine_ids")
	private String cuisineIds;

	@SerializedName("ribbon")
	private String ribbon;

	@SerializedName("created_by")
	private String createdBy;

	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("terms_and_conditions")
	private String termsAndConditions;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("created_on")
	private String createdOn;

	@SerializedName("food_mostly_eaten_at")
	private String foodMostlyEatenAt;

	@SerializedName("spent_on_meal")
	private String spentOnMeal;

	@SerializedName("height_changed_on")
	private String heightChangedOn;

	/**
	 * Because this is declared as Object, Gson picks the runtime type from the JSON. A string
	 * becomes String, a number Double, a boolean Boolean, an object a LinkedTreeMap and an array
	 * an ArrayList, while null stays null. Callers must check the type before casting.
	 */
	@SerializedName("os_type")
	private Object osType;

	@SerializedName("updated_by")
	private String updatedBy;

	@SerializedName("weight_changed_on")
	private String weightChangedOn;

	@SerializedName("specialization")
	private String specialization;

	@SerializedName("phone_number")
	private String phoneNumber;

	@SerializedName("is_profile_completed")
	private String isProfileCompleted;

	@SerializedName("target_weight")
	private String targetWeight;

	@SerializedName("request_status")
	private String requestStatus;

	@SerializedName("email_id")
	private String emailId;

	@SerializedName("frequently_exercise")
	private String frequentlyExercise;

	@SerializedName("gender")
	private String gender;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("user_code")
	private String userCode;

	@SerializedName("social_profile_image")
	private String socialProfileImage;

	@SerializedName("diet_plan")
	private String dietPlan;

	/**
	 * The same type rules as osType apply here. Values Gson produces still serialize, but a
	 * non-Serializable object passed to setFcmId would make Java serialization fail.
	 */
	@SerializedName("fcm_id")
	private Object fcmId;

	@SerializedName("medical_condition_ids")
	private String medicalConditionIds;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("google_account_id")
	private String googleAccountId;

	/**
	 * user_weight and user_height are also text. Arithmetic on them needs an explicit parse, which
	 * throws on null or non-numeric text.
	 */
	@SerializedName("user_weight")
	private String userWeight;

	@SerializedName("user_height")
	private String userHeight;

	@SerializedName("profile_image_url")
	private String profileImageUrl;

	@SerializedName("time_zone")
	private String timeZone;

	@SerializedName("is_verified")
	private String isVerified;

	@SerializedName("instagram_id")
	private String instagramId;

	@SerializedName("deleted_on")
	private String deletedOn;

	@SerializedName("trainer_code")
	private String trainerCode;

	/**
	 * created_date and updated_date map to different fields from created_on and updated_on. Each
	 * field is filled only if its own key is present.
	 */
	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("updated_date")
	private String updatedDate;

	@SerializedName("user_location")
	private String userLocation;

	/**
	 * The setters only assign; none of them checks or normalises its argument, and they let code
	 * build or change an instance after parsing.
	 */
	public void setIsProfileCompleted(String isProfileCompleted){
		this.isProfileCompleted = isProfileCompleted;
	}

	public String getIsProfileCompleted(){
		return isProfileCompleted;
	}

	public void setUpdatedOn(String updatedOn){
		this.updatedOn = updatedOn;
	}

	public String getUpdatedOn(){
		return updatedOn;
	}

	public void setBirthDate(String birthDate){
		this.birthDate = birthDate;
	}

	public String getBirthDate(){
		return birthDate;
	}

	public void setDeletedBy(String deletedBy){
		this.deletedBy = deletedBy;
	}

	public String getDeletedBy(){
		return deletedBy;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setProfileImage(String profileImage){
		this.profileImage = profileImage;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public void setPermissions(String permissions){
		this.permissions = permissions;
	}

	public String getPermissions(){
		return permissions;
	}

	public void setAllergicConditionIds(String allergicConditionIds){
		this.allergicConditionIds = allergicConditionIds;
	}

	public String getAllergicConditionIds(){
		return allergicConditionIds;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTrainerId(String trainerId){
		this.trainerId = trainerId;
	}

	public String getTrainerId(){
		return trainerId;
	}

	public void setCuisineIds(String cuisineIds){
		this.cuisineIds = cuisineIds;
	}

	public String getCuisineIds(){
		return cuisineIds;
	}

	public void setRibbon(String ribbon){
		this.ribbon = ribbon;
	}

	public String getRibbon(){
		return ribbon;
	}

	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}

	public String getCreatedBy(){
		return createdBy;
	}

	public void setFacebookId(String facebookId){
		this.facebookId = facebookId;
	}

	public String getFacebookId(){
		return facebookId;
	}

	public void setTermsAndConditions(String termsAndConditions){
		this.termsAndConditions = termsAndConditions;
	}

	public String getTermsAndConditions(){
		return termsAndConditions;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public String getFullName(){
		return fullName;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}

	public void setFoodMostlyEatenAt(String foodMostlyEatenAt){
		this.foodMostlyEatenAt = foodMostlyEatenAt;
	}

	public String getFoodMostlyEatenAt(){
		return foodMostlyEatenAt;
	}

	public void setSpentOnMeal(String spentOnMeal){
		this.spentOnMeal = spentOnMeal;
	}

	public String getSpentOnMeal(){
		return spentOnMeal;
	}

	public void setHeightChangedOn(String heightChangedOn){
		this.heightChangedOn = heightChangedOn;
	}

	public String getHeightChangedOn(){
		return heightChangedOn;
	}

	/**
	 * This accepts any object. That object is what getOsType returns and what serialization must
	 * then handle.
	 */
	public void setOsType(Object osType){
		this.osType = osType;
	}

	public Object getOsType(){
		return osType;
	}

	public void setUpdatedBy(String updatedBy){
		this.updatedBy = updatedBy;
	}

	public String getUpdatedBy(){
		return updatedBy;
	}

	public void setWeightChangedOn(String weightChangedOn){
		this.weightChangedOn = weightChangedOn;
	}

	public String getWeightChangedOn(){
		return weightChangedOn;
	}

	public void setSpecialization(String specialization){
		this.specialization = specialization;
	}

	public String getSpecialization(){
		return specialization;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setTargetWeight(String targetWeight){
		this.targetWeight = targetWeight;
	}

	/**
	 * TargetBmiFragment.getTargetWeight returns an int, but this getter returns text. Moving a
	 * value between them needs String.valueOf or Integer.parseInt.
	 */
	public String getTargetWeight(){
		return targetWeight;
	}

	public void setRequestStatus(String requestStatus){
		this.requestStatus = requestStatus;
	}

	public String getRequestStatus(){
		return requestStatus;
	}

	public void setEmailId(String emailId){
		this.emailId = emailId;
	}

	public String getEmailId(){
		return emailId;
	}

	/**
	 * TargetBmiFragment.getExerciseFreq produces codes such as "3_5_days" or "do_not" that fit
	 * this String field. Nothing here checks that a value is one of them.
	 */
	public void setFrequentlyExercise(String frequentlyExercise){
		this.frequentlyExercise = frequentlyExercise;
	}

	public String getFrequentlyExercise(){
		return frequentlyExercise;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setUserCode(String userCode){
		this.userCode = userCode;
	}

	public String getUserCode(){
		return userCode;
	}

	public void setSocialProfileImage(String socialProfileImage){
		this.socialProfileImage = socialProfileImage;
	}

	public String getSocialProfileImage(){
		return socialProfileImage;
	}

	public void setIsShared(String isShared){
		this.isShared = isShared;
	}

	public String getIsShared(){
		return isShared;
	}

	public void setDietPlan(String dietPlan){
		this.dietPlan = dietPlan;
	}

	public String getDietPlan(){
		return dietPlan;
	}

	public void setFcmId(Object fcmId){
		this.fcmId = fcmId;
	}

	public Object getFcmId(){
		return fcmId;
	}

	public void setMedicalConditionIds(String medicalConditionIds){
		this.medicalConditionIds = medicalConditionIds;
	}

	public String getMedicalConditionIds(){
		return medicalConditionIds;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setGoogleAccountId(String googleAccountId){
		this.googleAccountId = googleAccountId;
	}

	public String getGoogleAccountId(){
		return googleAccountId;
	}

	public void setUserWeight(String userWeight){
		this.userWeight = userWeight;
	}

	public String getUserWeight(){
		return userWeight;
	}

	public void setUserHeight(String userHeight){
		this.userHeight = userHeight;
	}

	public String getUserHeight(){
		return userHeight;
	}

	public void setProfileImageUrl(String profileImageUrl){
		this.profileImageUrl = profileImageUrl;
	}

	public String getProfileImageUrl(){
		return profileImageUrl;
	}

	public void setTimeZone(String timeZone){
		this.timeZone = timeZone;
	}

	public String getTimeZone(){
		return timeZone;
	}

	public void setIsVerified(String isVerified){
		this.isVerified = isVerified;
	}

	public String getIsVerified(){
		return isVerified;
	}

	public void setInstagramId(String instagramId){
		this.instagramId = instagramId;
	}

	public String getInstagramId(){
		return instagramId;
	}

	public void setDeletedOn(String deletedOn){
		this.deletedOn = deletedOn;
	}

	public String getDeletedOn(){
		return deletedOn;
	}

	public void setTrainerCode(String trainerCode){
		this.trainerCode = trainerCode;
	}

	public String getTrainerCode(){
		return trainerCode;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setUpdatedDate(String updatedDate){
		this.updatedDate = updatedDate;
	}

	public String getUpdatedDate(){
		return updatedDate;
	}

	public void setUserLocation(String userLocation){
		this.userLocation = userLocation;
	}

	/**
	 * Like every getter here, this returns null when the key was absent or JSON null.
	 */
	public String getUserLocation(){
		return userLocation;
	}
}
