package com.obneria.hca.InAppUtil;

/**
 * One owned in-app item, named by its SKU.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
