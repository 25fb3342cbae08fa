/*
 * Robolectric tests of the ad classes when no ad is served. An interstitial load must end in
 * exactly one failure callback, delivered through the main looper, and must leave the ad unloaded.
 * Lifecycle callbacks set on a VideoController before any receiver is attached must later reach
 * that receiver, wrapped in a z72, as the same object.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.internal.ads.z72;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void anInterstitialLoadReachesTheListenersFailureAndNothingIsLoaded() {
        final List<Integer> failures = new ArrayList<>();
        MobileAds.initialize(RuntimeEnvironment.getApplication(), "app");
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failures.add(errorCode);
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        // Runs everything posted to the main looper, and a failure reported from a posted task
        // only arrives here; without this, failures would still be empty at the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
        assertFalse(ad.isLoaded());
    }

    @Test
    public void videoCallbacksSetBeforeTheControllerReachItWhenItComes() {
        VideoController video = new VideoController();
        VideoController.VideoLifecycleCallbacks callbacks =
                new VideoController.VideoLifecycleCallbacks();
        video.setVideoLifecycleCallbacks(callbacks);
        final List<z72> received = new ArrayList<>();
        // received::add records each z72 handed over, so the assertions can see what arrived and
        // how many times.
        video.a(received::add);
        assertEquals(1, received.size());
        assertSame(callbacks, received.get(0).a);
    }
}
