/* Stand-in for the ad library: a request for an ad, with no targeting. */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The request as the ad service takes it. */
    public Bundle a() {
        return new Bundle();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
