/*
 * Decides whether the user's purchases unlock the app: any purchase whose SKU is one of the three
 * subscription IDs counts, whatever else the list holds.
 */
package app.common.util;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.List;

/**
 * Everything is unlocked by a purchase of one of the subscriptions that UpgradeActivity sells.
 */
public class PurchaseUtil {
    private static final List<String> SUBSCRIPTIONS = Arrays.asList("monthly_sub", "quarterly_sub", "yearly_sub");

    public static boolean isUnlocked(Purchase.PurchasesResult result) {
        return isUnlocked(result.a());
    }

    public static boolean isUnlocked(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // The first match ends the scan; an empty list, or one holding only other SKUs, yields
            // false.
            if (SUBSCRIPTIONS.contains(purchase.getSku())) {
                return true;
            }
        }
        return false;
    }
}
