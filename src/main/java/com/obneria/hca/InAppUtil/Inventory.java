package com.obneria.hca.InAppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU. Without a billing service it stays empty.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
