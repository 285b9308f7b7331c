/*
 * Models a payment JSON reply as Gson decodes it, including id, status, amount, client_secret and
 * the nested Metadata, Charges and PaymentMethodOptions objects. Gson sets each field by
 * reflection from its @SerializedName key and ignores any key not listed; the getters and setters
 * only read or replace the field. Three kinds of typing apply. The int and boolean primitives
 * default to 0 and false when a key is missing. Strings and typed nested objects default to null.
 * Object fields receive whatever generic form Gson chooses.
 */
package com.obneria.hca.stripe.bean.clientKeyResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientKeyResponse{

	/**
	 * Gson reads this through its int adapter: a JSON number beyond the int range, or a fraction
	 * such as 10.5, makes deserialization fail with JsonSyntaxException rather than being
	 * truncated.
	 */
	@SerializedName("amount")
	private int amount;

	/**
	 * Object fields like this one are filled by Gson's generic adapter: JSON null gives null, a
	 * string a String, a number a Double, an object a Map and an array a List.
	 */
	@SerializedName("transfer_group")
	private Object transferGroup;

	@SerializedName("on_behalf_of")
	private Object onBehalfOf;

	@SerializedName("amount_capturable")
	private int amountCapturable;

	/**
	 * A JSON number too large for int fails the whole parse here as well, so the same int-range
	 * limit as amount applies.
	 */
	@SerializedName("created")
	private int created;

	@SerializedName("canceled_at")
	private Object canceledAt;

	/**
	 * Stored by reference as Gson built it; the getter returns that same list, so changes made
	 * through it show up in this object.
	 */
	@SerializedName("payment_method_types")
	private List<String> paymentMethodTypes;

	@SerializedName("amount_received")
	private int amountReceived;

	@SerializedName("setup_future_usage")
	private Object setupFutureUsage;

	@SerializedName("confirmation_method")
	private String confirmationMethod;

	@SerializedName("cancellation_reason")
	private Object cancellationReason;

	/**
	 * Typed as Charges, so Gson decodes the nested JSON into that class; a missing or null key
	 * leaves this field null.
	 */
	@SerializedName("charges")
	private Charges charges;

	@SerializedName("application")
	private Object application;

	/**
	 * Primitive boolean: a missing key or a JSON null both leave false, so false cannot tell an
	 * absent value from an explicit one.
	 */
	@SerializedName("livemode")
	private boolean livemode;

	/**
	 * Gson decodes only the five keys that Metadata declares; any other metadata entries in the
	 * JSON are dropped.
	 */
	@SerializedName("metadata")
	private Metadata metadata;

	@SerializedName("description")
	private Object description;

	@SerializedName("source")
	private Object source;

	@SerializedName("statement_descriptor")
	private String statementDescriptor;

	@SerializedName("transfer_data")
	private Object transferData;

	@SerializedName("shipping")
	private Object shipping;

	@SerializedName("review")
	private Object review;

	@SerializedName("currency")
	private String currency;

	@SerializedName("receipt_email")
	private String receiptEmail;

	@SerializedName("last_payment_error")
	private Object lastPaymentError;

	@SerializedName("id")
	private String id;

	@SerializedName("next_action")
	private Object nextAction;

	@SerializedName("invoice")
	private Object invoice;

	@SerializedName("statement_descriptor_suffix")
	private Object statementDescriptorSuffix;

	@SerializedName("client_secret")
	private String clientSecret;

	/**
	 * Decoded into PaymentMethodOptions; a null or absent key leaves null, so check it before
	 * reading nested values.
	 */
	@SerializedName("payment_method_options")
	private PaymentMethodOptions paymentMethodOptions;

	@SerializedName("payment_method")
	private Object paymentMethod;

	@SerializedName("application_fee_amount")
	private Object applicationFeeAmount;

	@SerializedName("capture_method")
	private String captureMethod;

	/**
	 * Holds the JSON key named "object" as a String, unrelated to java.lang.Object despite the
	 * accessor names getObject and setObject.
	 */
	@SerializedName("object")
	private String object;

	@SerializedName("customer")
	private String customer;

	@SerializedName("status")
	private String status;

	public void setMetadata(Metadata metadata){
		this.metadata = metadata;
	}

	public Metadata getMetadata(){
		return metadata;
	}

	public void setLivemode(boolean livemode){
		this.livemode = livemode;
	}

	/**
	 * The boolean getter uses the is prefix, so bean-style tools see the property as livemode.
	 */
	public boolean isLivemode(){
		return livemode;
	}

	public void setCanceledAt(Object canceledAt){
		this.canceledAt = canceledAt;
	}

	public Object getCanceledAt(){
		return canceledAt;
	}

	public void setAmountCapturable(int amountCapturable){
		this.amountCapturable = amountCapturable;
	}

	public int getAmountCapturable(){
		return amountCapturable;
	}

	public void setDescription(Object description){
		this.description = description;
	}

	public Object getDescription(){
		return description;
	}

	public void setSource(Object source){
		this.source = source;
	}

	public Object getSource(){
		return source;
	}

	public void setStatementDescriptor(String statementDescriptor){
		this.statementDescriptor = statementDescriptor;
	}

	public String getStatementDescriptor(){
		return statementDescriptor;
	}

	public void setTransferData(Object transferData){
		this.transferData = transferData;
	}

	public Object getTransferData(){
		return transferData;
	}

	public void setShipping(Object shipping){
		this.shipping = shipping;
	}

	public Object getShipping(){
		return shipping;
	}

	public void setReview(Object review){
		this.review = review;
	}

	public Object getReview(){
		return review;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setClientSecret(String clientSecret){
		this.clientSecret = clientSecret;
	}

	public String getClientSecret(){
		return clientSecret;
	}

	public void setPaymentMethodOptions(PaymentMethodOptions paymentMethodOptions){
		this.paymentMethodOptions = paymentMethodOptions;
	}

	public PaymentMethodOptions getPaymentMethodOptions(){
		return paymentMethodOptions;
	}

	public void setPaymentMethod(Object paymentMethod){
		this.paymentMethod = paymentMethod;
	}

	public Object getPaymentMethod(){
		return paymentMethod;
	}

	public void setCaptureMethod(String captureMethod){
		this.captureMethod = captureMethod;
	}

	public String getCaptureMethod(){
		return captureMethod;
	}

	/**
	 * The amount and the other int fields accept any int, including negatives; no setter here
	 * checks a range.
	 */
	public void setAmount(int amount){
		this.amount = amount;
	}

	public int getAmount(){
		return amount;
	}

	public void setTransferGroup(Object transferGroup){
		this.transferGroup = transferGroup;
	}

	public Object getTransferGroup(){
		return transferGroup;
	}

	public void setOnBehalfOf(Object onBehalfOf){
		this.onBehalfOf = onBehalfOf;
	}

	public Object getOnBehalfOf(){
		return onBehalfOf;
	}

	/**
	 * No conversion happens: the integer the JSON carried is returned as it is, with no time zone
	 * or unit attached.
	 */
	public void setCreated(int created){
		this.created = created;
	}

	public int getCreated(){
		return created;
	}

	public void setPaymentMethodTypes(List<String> paymentMethodTypes){
		this.paymentMethodTypes = paymentMethodTypes;
	}

	public List<String> getPaymentMethodTypes(){
		return paymentMethodTypes;
	}

	public void setAmountReceived(int amountReceived){
		this.amountReceived = amountReceived;
	}

	public int getAmountReceived(){
		return amountReceived;
	}

	public void setSetupFutureUsage(Object setupFutureUsage){
		this.setupFutureUsage = setupFutureUsage;
	}

	public Object getSetupFutureUsage(){
		return setupFutureUsage;
	}

	public void setConfirmationMethod(String confirmationMethod){
		this.confirmationMethod = confirmationMethod;
	}

	public String getConfirmationMethod(){
		return confirmationMethod;
	}

	public void setCancellationReason(Object cancellationReason){
		this.cancellationReason = cancellationReason;
	}

	public Object getCancellationReason(){
		return cancellationReason;
	}

	/**
	 * Replaces the nested Charges reference; the previous object is neither copied nor merged.
	 */
	public void setCharges(Charges charges){
		this.charges = charges;
	}

	public Charges getCharges(){
		return charges;
	}

	public void setApplication(Object application){
		this.application = application;
	}

	public Object getApplication(){
		return application;
	}

	public void setReceiptEmail(String receiptEmail){
		this.receiptEmail = receiptEmail;
	}

	public String getReceiptEmail(){
		return receiptEmail;
	}

	public void setLastPaymentError(Object lastPaymentError){
		this.lastPaymentError = lastPaymentError;
	}

	public Object getLastPaymentError(){
		return lastPaymentError;
	}

	public void setNextAction(Object nextAction){
		this.nextAction = nextAction;
	}

	public Object getNextAction(){
		return nextAction;
	}

	public void setInvoice(Object invoice){
		this.invoice = invoice;
	}

	public Object getInvoice(){
		return invoice;
	}

	public void setStatementDescriptorSuffix(Object statementDescriptorSuffix){
		this.statementDescriptorSuffix = statementDescriptorSuffix;
	}

	public Object getStatementDescriptorSuffix(){
		return statementDescriptorSuffix;
	}

	public void setApplicationFeeAmount(Object applicationFeeAmount){
		this.applicationFeeAmount = applicationFeeAmount;
	}

	public Object getApplicationFeeAmount(){
		return applicationFeeAmount;
	}

	public void setObject(String object){
		this.object = object;
	}

	public String getObject(){
		return object;
	}

	public void setCustomer(String customer){
		this.customer = customer;
	}

	public String getCustomer(){
		return customer;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
