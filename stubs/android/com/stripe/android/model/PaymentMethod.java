// Stand-in for Stripe's PaymentMethod: a card entered on the payment-method screen (kept on this device only).
package com.stripe.android.model;

import java.io.Serializable;

/**
 * Plain serializable holder; Type offers only Card, whereas Stripe's enum lists many payment
 * types.
 */
public class PaymentMethod implements Serializable {

    public enum Type {
        Card
    }

    public final String id;
    public final Type type;
    public final Card card;

    public PaymentMethod(String id, Type type, Card card) {
        this.id = id;
        this.type = type;
        this.card = card;
    }

    public static class Card implements Serializable {

        public final CardBrand brand;
        public final String last4;
        public final Integer expiryMonth;
        public final Integer expiryYear;

        public Card(CardBrand brand, String last4, Integer expiryMonth, Integer expiryYear) {
            this.brand = brand;
            this.last4 = last4;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
        }
    }
}
