/* Stand-in for the ad service: an ad click listener. No ad is served, so it has no events. */
package com.google.android.gms.internal.ads;

public interface v32 {
}
