/* Stand-in for the ad library: told what becomes of an ad. Each event does nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** onAdClosed */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** onAdLeftApplication */
    public void c() {
    }

    /** onAdOpened */
    public void d() {
    }

    /** onAdLoaded */
    public void e() {
    }
}
