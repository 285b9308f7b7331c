/*
 * Holds one profile record that Gson decodes from a JSON object. Each @SerializedName key is
 * copied into a String field with a plain getter and setter, and no accessor checks, converts or
 * defaults its value. With Gson's default reflective binding, the fields are written directly, so
 * the setters serve only code that builds or edits a record by hand. The object is mutable and
 * keeps no state beyond its own fields. TrainerProfileResponse holds one of these in its records
 * field.
 */
package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class has only the implicit no-argument constructor, which Gson uses to create the instance
 * before it writes the fields. A key that is absent from the JSON, or an explicit JSON null,
 * leaves its field null.
 */
public class Records {

	/**
	 * Timestamp keys such as updated_on, weight_changed_on, birth_date, created_on and deleted_on
	 * are kept as raw text. Nothing here parses them, so their format is whatever the JSON
	 * carries, and a comparison of two of them as Strings only orders correctly if that format
	 * does.
	 */
	@SerializedName("updated_on")
	private String updatedOn;

	@SerializedName("weight_changed_on")
	private String weightChangedOn;

	@SerializedName("birth_date")
	private String birthDate;

	@SerializedName("food_mostly_eaten_at")
	private String foodMostlyEatenAt;

	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("diet_plan")
	private String dietPlan;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("email_verified_token")
	private String emailVerifiedToken;

	/**
	 * Quantities such as target_weight, user_weight and user_height are String fields. Gson's
	 * string adapter also accepts a JSON number and stores its literal text, so 72.5 becomes
	 * "72.5". Callers must parse the value before doing any arithmetic with it.
	 */
	@SerializedName("target_weight")
	private String targetWeight;

	@SerializedName("email_id")
	private String emailId;

	@SerializedName("gender")
	private String gender;

	@SerializedName("password")
	private String password;

	@SerializedName("trainer_created_date")
	private String trainerCreatedDate;

	@SerializedName("phone_number")
	private String phoneNumber;

	/**
	 * cuisine_ids, allergic_condition_ids and medical_condition_ids each map to a single String,
	 * so the JSON value must be a scalar. An array or object under one of these keys makes Gson
	 * fail the whole parse rather than fill this field.
	 */
	@SerializedName("cuisine_ids")
	private String cuisineIds;

	/**
	 * Flag keys such as is_deleted, is_verified, is_trainer and is_active are Strings too. A JSON
	 * true is stored as "true" and a JSON 1 as "1", so checks must compare against the exact text
	 * the server sends rather than treat the field as a boolean.
	 */
	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("allergic_condition_ids")
	private String allergicConditionIds;

	@Expose
	@SerializedName("firebase_auth_id")
	private String firebase_auth_id;

	/**
	 * profile_image_url, social_profile_image and profile_image are three separate keys, each
	 * mapped on its own. No accessor here chooses among them or falls back from one to another.
	 */
	@SerializedName("profile_image_url")
	private String profileImageUrl;

	@SerializedName("time_zone")
	private String timeZone;

	@SerializedName("is_verified")
	private String isVerified;

	@SerializedName("instagram_id")
	private String instagramId;

	@SerializedName("frequently_exercise")
	private String frequentlyExercise;

	@SerializedName("is_trainer")
	private String isTrainer;

	@SerializedName("deleted_on")
	private String deletedOn;

	@SerializedName("trainer_code")
	private String trainerCode;

	@SerializedName("apple_account_id")
	private String appleAccountId;

	@SerializedName("reviews")
	private String reviews;

	@SerializedName("created_on")
	private String createdOn;

	@SerializedName("is_trainer_email_verified")
	private String isTrainerEmailVerified;

	@SerializedName("social_profile_image")
	private String socialProfileImage;

	@SerializedName("ratings")
	private String ratings;

	@SerializedName("following")
	private String following;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("google_account_id")
	private String googleAccountId;

	/**
	 * Like every field, id is null when the key is missing. A JSON number such as 42 is stored as
	 * "42", so lookups must compare it as a String.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("profile_image")
	private String profileImage;

	@SerializedName("followers")
	private String followers;

	@SerializedName("is_visible")
	private String isVisible;

	@SerializedName("user_location")
	private String userLocation;

	@SerializedName("medical_condition_ids")
	private String medicalConditionIds;

	@SerializedName("spent_on_meal")
	private String spentOnMeal;

	/**
	 * This field and plan_type_id, trainer_plan_id and is_book_button use the JSON key as their
	 * Java name, and so do their accessors, such as getIs_enroll_button. Renaming them changes the
	 * method names callers use, but not the JSON mapping, which comes only from the annotation
	 * string.
	 */
	@SerializedName("is_enroll_button")
	private String is_enroll_button;

	@SerializedName("plan_type_id")
	private String plan_type_id;

	@SerializedName("trainer_plan_id")
	private String trainer_plan_id;

	@SerializedName("height_changed_on")
	private String heightChangedOn;

	@SerializedName("user_height")
	private String userHeight;

	@SerializedName("is_book_button")
	private String is_book_button;

	@SerializedName("is_user")
	private String isUser;

	@SerializedName("user_weight")
	private String userWeight;

	@SerializedName("posts")
	private String posts;

	@SerializedName("terms_and_conditions")
	private String termsAndConditions;

	@SerializedName("is_experience_completed")
	private String isExperienceCompleted;

	@SerializedName("is_active_trainer")
	private String isActiveTrainer;

	@SerializedName("is_email_verified")
	private String isEmailVerified;

	/**
	 * Turning this into a count needs something like Integer.parseInt. That throws
	 * NumberFormatException for null, for "" and for text such as "3.0", so callers must guard
	 * each of these cases.
	 */
	@SerializedName("remaining_sessions")
	private String remainingSessions;

	@SerializedName("is_profile_completed")
	private String isProfileCompleted;

	/**
	 * Each setter only assigns the reference. None of them runs during Gson parsing, so any
	 * validation added to a setter would not apply to parsed data.
	 */
	public void setIsProfileCompleted(String isProfileCompleted){
		this.isProfileCompleted = isProfileCompleted;
	}

	/**
	 * Each getter returns the stored reference unchanged, including null, and never substitutes a
	 * default.
	 */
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

	public void setPosts(String posts){
		this.posts = posts;
	}

	public String getPosts(){
		return posts;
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

	public void setReviews(String reviews){
		this.reviews = reviews;
	}

	public String getReviews(){
		return reviews;
	}

	public void setRemainingSessions(String remainingSessions){
		this.remainingSessions = remainingSessions;
	}

	public String getRemainingSessions(){
		return remainingSessions;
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

	public void setCuisineIds(String cuisineIds){
		this.cuisineIds = cuisineIds;
	}

	public String getCuisineIds(){
		return cuisineIds;
	}

	public void setIsExperienceCompleted(String isExperienceCompleted){
		this.isExperienceCompleted = isExperienceCompleted;
	}

	public String getIsExperienceCompleted(){
		return isExperienceCompleted;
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

	public void setFollowers(String followers){
		this.followers = followers;
	}

	public String getFollowers(){
		return followers;
	}

	public void setEmailVerifiedToken(String emailVerifiedToken){
		this.emailVerifiedToken = emailVerifiedToken;
	}

	public String getEmailVerifiedToken(){
		return emailVerifiedToken;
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

	public void setFollowing(String following){
		this.following = following;
	}

	public String getFollowing(){
		return following;
	}

	public void setWeightChangedOn(String weightChangedOn){
		this.weightChangedOn = weightChangedOn;
	}

	public String getWeightChangedOn(){
		return weightChangedOn;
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

	public String getTargetWeight(){
		return targetWeight;
	}

	public void setEmailId(String emailId){
		this.emailId = emailId;
	}

	public String getEmailId(){
		return emailId;
	}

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

	public void setIsEmailVerified(String isEmailVerified){
		this.isEmailVerified = isEmailVerified;
	}

	public String getIsEmailVerified(){
		return isEmailVerified;
	}

	public void setTrainerCreatedDate(String trainerCreatedDate){
		this.trainerCreatedDate = trainerCreatedDate;
	}

	public String getTrainerCreatedDate(){
		return trainerCreatedDate;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setSocialProfileImage(String socialProfileImage){
		this.socialProfileImage = socialProfileImage;
	}

	public String getSocialProfileImage(){
		return socialProfileImage;
	}

	public void setRatings(String ratings){
		this.ratings = ratings;
	}

	public String getRatings(){
		return ratings;
	}

	public void setAppleAccountId(String appleAccountId){
		this.appleAccountId = appleAccountId;
	}

	public String getAppleAccountId(){
		return appleAccountId;
	}

	public void setIsTrainerEmailVerified(String isTrainerEmailVerified){
		this.isTrainerEmailVerified = isTrainerEmailVerified;
	}

	public String getIsTrainerEmailVerified(){
		return isTrainerEmailVerified;
	}

	public void setDietPlan(String dietPlan){
		this.dietPlan = dietPlan;
	}

	public String getDietPlan(){
		return dietPlan;
	}

	public void setIsActiveTrainer(String isActiveTrainer){
		this.isActiveTrainer = isActiveTrainer;
	}

	public String getIsActiveTrainer(){
		return isActiveTrainer;
	}

	public void setIsUser(String isUser){
		this.isUser = isUser;
	}

	public String getIsUser(){
		return isUser;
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

	public void setIsVisible(String isVisible){
		this.isVisible = isVisible;
	}

	public String getIsVisible(){
		return isVisible;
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

	public void setIsTrainer(String isTrainer){
		this.isTrainer = isTrainer;
	}

	public String getIsTrainer(){
		return isTrainer;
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

	public void setUserLocation(String userLocation){
		this.userLocation = userLocation;
	}

	public String getUserLocation(){
		return userLocation;
	}

	/**
	 * These accessors come before the is_online_plan field declaration. Java resolves fields at
	 * class level, and Gson reads the annotations by reflection, so the order affects neither
	 * compiling nor parsing.
	 */
	public String getIs_online_plan() {
		return is_online_plan;
	}

	public void setIs_online_plan(String is_online_plan) {
		this.is_online_plan = is_online_plan;
	}

	@SerializedName("is_online_plan")
	private String is_online_plan;

	/**
	 * Its getter and its setter sit apart further down. Both touch only this field, and nothing
	 * ties it to is_online_plan, so the two flags are free to hold any combination.
	 */
	@SerializedName("is_in_person_plan")
	private String is_in_person_plan;

	public String getIs_in_person_plan() {
		return is_in_person_plan;
	}

	public String getTrainer_plan_id() {
		return trainer_plan_id;
	}

	public void setTrainer_plan_id(String trainer_plan_id) {
		this.trainer_plan_id = trainer_plan_id;
	}

	public String getIs_enroll_button() {
		return is_enroll_button;
	}

	public void setIs_enroll_button(String is_enroll_button) {
		this.is_enroll_button = is_enroll_button;
	}

	public String getIs_book_button() {
		return is_book_button;
	}

	public void setIs_book_button(String is_book_button) {
		this.is_book_button = is_book_button;
	}

	public String getPlan_type_id() {
		return plan_type_id;
	}

	public void setPlan_type_id(String plan_type_id) {
		this.plan_type_id = plan_type_id;
	}

	public void setIs_in_person_plan(String is_in_person_plan) {
		this.is_in_person_plan = is_in_person_plan;
	}

	public String getFirebase_auth_id() {
		return firebase_auth_id;
	}

	public void setFirebase_auth_id(String firebase_auth_id) {
		this.firebase_auth_id = firebase_auth_id;
	}


}
