/* Stand-in for the billing library: what a purchase flow is to buy. */
package com.android.billingclient.api;

public class BillingFlowParams {
    private String sku;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        /** setSku */
        public Builder a(String sku) {
            params.sku = sku;
            return this;
        }

        /** setType */
        public Builder b(String type) {
            params.type = type;
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            return params;
        }
    }
}
