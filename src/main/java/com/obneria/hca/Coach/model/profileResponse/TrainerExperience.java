/*
 * Holds one experience entry for a trainer, decoded by Gson from a JSON object into String fields.
 * Each field has a plain getter and setter, and none of them performs any checking or conversion.
 * TrainerProfileResponse carries one instance of this class in its trainerExperience field.
 */
package com.obneria.hca.Coach.model.profileResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its field null, and a number or boolean arrives as its text
 * form. An array or object under any key here makes the whole Gson parse fail.
 */
public class TrainerExperience {

	@SerializedName("updated_on")
	private String updatedOn;

	/**
	 * certificatefile, certificate and cerificate_url are three independent keys. The annotation
	 * strings must match the server's spelling exactly, so correcting the spelling of any key
	 * would stop that field from being filled.
	 */
	@SerializedName("certificatefile")
	private String certificatefile;

	@SerializedName("certificate")
	private String certificate;

	@SerializedName("cerificate_url")
	private String cerificateUrl;

	/**
	 * The audit keys deleted_by, created_by and updated_by, along with the *_on timestamps, are
	 * kept as raw text, and nothing here interprets them.
	 */
	@SerializedName("deleted_by")
	private String deletedBy;

	@SerializedName("experience")
	private String experience;

	@SerializedName("created_by")
	private String createdBy;

	@SerializedName("deleted_on")
	private String deletedOn;

	/**
	 * is_dietitian holds whatever text the JSON gives, such as "true" or "1", so callers must
	 * compare it as a String.
	 */
	@SerializedName("is_dietitian")
	private String isDietitian;

	@SerializedName("created_on")
	private String createdOn;

	@SerializedName("updated_by")
	private String updatedBy;

	@SerializedName("specialization")
	private String specialization;

	@SerializedName("id")
	private String id;

	@SerializedName("about_yourself")
	private String aboutYourself;

	public void setUpdatedOn(String updatedOn){
		this.updatedOn = updatedOn;
	}

	public String getUpdatedOn(){
		return updatedOn;
	}

	public void setCertificatefile(String certificatefile){
		this.certificatefile = certificatefile;
	}

	public String getCertificatefile(){
		return certificatefile;
	}

	public void setCertificate(String certificate){
		this.certificate = certificate;
	}

	public String getCertificate(){
		return certificate;
	}

	public void setCerificateUrl(String cerificateUrl){
		this.cerificateUrl = cerificateUrl;
	}

	public String getCerificateUrl(){
		return cerificateUrl;
	}

	public void setDeletedBy(String deletedBy){
		this.deletedBy = deletedBy;
	}

	public String getDeletedBy(){
		return deletedBy;
	}

	public void setExperience(String experience){
		this.experience = experience;
	}

	public String getExperience(){
		return experience;
	}

	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}

	public String getCreatedBy(){
		return createdBy;
	}

	public void setDeletedOn(String deletedOn){
		this.deletedOn = deletedOn;
	}

	public String getDeletedOn(){
		return deletedOn;
	}

	public void setIsDietitian(String isDietitian){
		this.isDietitian = isDietitian;
	}

	public String getIsDietitian(){
		return isDietitian;
	}

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}

	public void setUpdatedBy(String updatedBy){
		this.updatedBy = updatedBy;
	}

	public String getUpdatedBy(){
		return updatedBy;
	}

	public void setSpecialization(String specialization){
		this.specialization = specialization;
	}

	public String getSpecialization(){
		return specialization;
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
}
