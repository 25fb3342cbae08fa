/* Stand-in for the ad service: the video lifecycle callbacks as handed to a video controller. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public final class z72 {
    public final VideoController.VideoLifecycleCallbacks a;

    public z72(VideoController.VideoLifecycleCallbacks callbacks) {
        this.a = callbacks;
    }
}
