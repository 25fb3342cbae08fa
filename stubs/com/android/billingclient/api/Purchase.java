/* Stand-in for the billing library: one owned product, and the answer to a purchases query. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String type;

    /**
     * The library builds a Purchase from purchase JSON and a signature instead.
     */
    public Purchase(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        /** getPurchasesList */
        public List<Purchase> a() {
            return purchases;
        }
    }
}
