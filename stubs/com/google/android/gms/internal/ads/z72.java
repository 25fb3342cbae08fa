/* Stand-in for the ad service: the video lifecycle callbacks as handed to a video controller. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.m;

public final class z72 {
    public final m.a_2 a;

    public z72(m.a_2 callbacks) {
        this.a = callbacks;
    }
}
