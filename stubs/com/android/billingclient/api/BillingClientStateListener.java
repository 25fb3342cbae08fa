/* Stand-in for the billing library: told when the connection to the store is set up or lost. */
package com.android.billingclient.api;

/**
 * Unlike the library's, the disconnect method here needs no override.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    /** The stand-in never loses its connection, so nothing calls this. */
    default void onBillingServiceDisconnected() {
    }
}
