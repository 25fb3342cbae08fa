/*
 * Covers the upgrade screen: its four feature pages and dot indicator, the purchase buttons with
 * billing ready or torn down, and the links it opens. It also covers the immediate close for an
 * existing subscriber or an OK purchase, and PurchaseUtil's SKU rule. BillingClient.OWNED sets
 * what billing reports as owned and is cleared after each test.
 */
package com.evvinia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.core.app.NavUtils;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.bananalines.bananavpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.common.util.PurchaseUtil;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    /**
     * Toast text shown when a purchase is tried while billing is not ready.
     */
    private static final String NOT_READY = "Billing service not setup correctly, Please try again after some time.";

    @After
    public void reset() {
        BillingClient.OWNED.clear();
    }

    private static UpgradeActivity start() {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // Runs the work posted during startup, so the checks see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsFourFeaturePagesAndItsButtonsWork() {
        UpgradeActivity activity = start();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.dots_indicator)).getChildCount());

        // With billing ready, each purchase button starts its flow without a toast and leaves the
        // screen open.
        for (int id : new int[] {R.id.requestPurchaseMonthly, R.id.tv_strat_trail, R.id.requestPurchaseYearly, R.id.requestPurchasequter}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_term).performClick();
        assertEquals("http://vpn.provider.example/policy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        activity.findViewById(R.id.policy).performClick();
        assertEquals("http://vpn.provider.example/policy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        activity.findViewById(R.id.rate_me).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.vpnapp"), shadowOf(activity).getNextStartedActivity().getData());
        // The close arrow goes up to the parent that the manifest names.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(activity));
    }

    @Test
    public void purchaseWithoutAReadyBillingClientOnlyShowsTheToast() {
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class).setup();
        // After destroy the billing client is no longer ready, so a later click reaches the
        // not-ready branch.
        controller.pause().stop().destroy();
        controller.get().findViewById(R.id.requestPurchaseYearly).performClick();
        assertEquals(NOT_READY, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubscriberIsToldAndTheScreenCloses() {
        // quarterly_sub is one of the unlocking subscriptions, so the screen toasts and finishes
        // during start.
        BillingClient.OWNED.add(new Purchase("quarterly_sub", BillingClient.SkuType.SUBS));
        UpgradeActivity activity = start();
        assertEquals("All VPN profiles already unlocked. Kindly restart the app!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOkPurchaseOfASubscriptionClosesTheScreen() {
        UpgradeActivity activity = start();
        // An OK response holding monthly_sub unlocks; its toast wording differs from the
        // already-owned case.
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(new Purchase("monthly_sub", "subs")));
        assertEquals("All VPN profiles unlocked successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheSubscriptionsOnSaleUnlock() {
        // One matching SKU anywhere in the list is enough, weekly_sub is not one of the three, and
        // an empty list has nothing to match.
        assertTrue(PurchaseUtil.isUnlocked(Arrays.asList(new Purchase("coins", "inapp"), new Purchase("yearly_sub", "subs"))));
        assertFalse(PurchaseUtil.isUnlocked(Collections.singletonList(new Purchase("weekly_sub", "subs"))));
        assertFalse(PurchaseUtil.isUnlocked(Collections.<Purchase>emptyList()));
    }
}
