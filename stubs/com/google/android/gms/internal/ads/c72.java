/* Stand-in for the ad service's initialiser: there is no ad service to start. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class c72 {
    private static final c72 INSTANCE = new c72();

    public static c72 b() {
        return INSTANCE;
    }

    public void a(Context context, String appId, k72 settings, Object listener) {
    }
}
