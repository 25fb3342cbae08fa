/* Stand-in for the ad library: the ad metadata listener. No ad is served, so it has no events. */
package com.google.android.gms.ads.s;

public interface a_2 {
}
