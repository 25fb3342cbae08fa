/*
 * Stand-in for the ad service behind InterstitialAd: it serves no ad. A load reports "no fill" to
 * the listener on the main thread, nothing is ever loaded, so nothing is shown.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class d72 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public d72(Context context) {
    }

    /** loadAd */
    public void a(Bundle request) {
        main.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** isLoaded */
    public boolean b() {
        return false;
    }

    /** show: there is nothing to show. */
    public void c() {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    // The settings and listeners below would shape an ad; with none served they have no effect.
    public void a(v32 clickListener) {
    }

    public void b(boolean immersive) {
    }

    public void a(String adUnitId) {
    }

    public void a(com.google.android.gms.ads.s.d_2 rewardedListener) {
    }

    public void a(com.google.android.gms.ads.s.a_2 metadataListener) {
    }

    public void a(boolean manualImpressions) {
    }

    /** The ad's metadata: none. */
    public Bundle a() {
        return new Bundle();
    }
}
