/*
 * Stand-in for the billing library's client: there is no store here. It answers unpaid: it owns
 * only the purchases that a test's own call puts in OWNED, and a launched flow ends unpurchased.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The purchases the store would report; empty unless a test adds one. */
    public static final List<Purchase> OWNED = new ArrayList<>();

    public interface SkuType {
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_DISCONNECTED = -1;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, while the library's builder keeps it to bind to the store
        // app.
        return new Builder();
    }

    /** Setup always succeeds, reported later on the main thread. */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    /** isReady */
    public boolean b() {
        return ready;
    }

    /** endConnection */
    public void a() {
        ready = false;
    }

    /** isFeatureSupported */
    public int a(String feature) {
        // The feature name is ignored, so every feature counts as supported once connected; the
        // library answers for each feature separately.
        return ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            if (skuType.equals(purchase.getType())) {
                owned.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(owned);
    }

    /** No purchase screen exists here: the user is taken to have cancelled. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public BillingClient a() {
            // No listener check here, whereas the library's build throws when none was set.
            return new BillingClient(listener);
        }
    }
}
