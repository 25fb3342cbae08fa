/* Stand-in for the ad library: the rewarded video listener. No video is served, so it has no events. */
package com.google.android.gms.ads.s;

public interface d_2 {
}
