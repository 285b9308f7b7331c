/*
 * Holds the card part of a PaymentIntent's payment_method_options. card is null when the JSON has
 * no card key.
 */
package com.obneria.hca.stripe.bean.clientKeyResponse;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodOptions{

	@SerializedName("card")
	private Card card;

	public void setCard(Card card){
		this.card = card;
	}

	public Card getCard(){
		return card;
	}
}
