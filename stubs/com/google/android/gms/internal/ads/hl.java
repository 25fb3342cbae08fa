/* Stand-in for the ad service's logger. */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class hl {
    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
