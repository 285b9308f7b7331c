// Stand-in for Stripe's CardBrand: the brand told by a card number's first digits (no brand icons here).
package com.stripe.android.model;

public enum CardBrand {

    AmericanExpress("American Express", "34", "37"),
    Discover("Discover", "6011", "65"),
    MasterCard("MasterCard", "51", "52", "53", "54", "55", "2"),
    Visa("Visa", "4"),
    Unknown("Unknown");

    private final String displayName;
    private final String[] prefixes;

    CardBrand(String displayName, String... prefixes) {
        this.displayName = displayName;
        this.prefixes = prefixes;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * No drawable for brands in this stand-in.
     */
    public int getIcon() {
        return 0;
    }

    public static CardBrand fromCardNumber(String number) {
        for (CardBrand brand : values()) {
            for (String prefix : brand.prefixes) {
                if (number.startsWith(prefix)) {
                    return brand;
                }
            }
        }
        return Unknown;
    }
}
