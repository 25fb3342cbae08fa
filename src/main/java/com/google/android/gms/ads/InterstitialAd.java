/*
 * Wraps a single d72, created in the constructor, and forwards loading, showing, listener, ID and
 * flag calls to it. The class keeps no state of its own, so answers such as isLoaded or the
 * returned Bundle come straight from that one object. setAdListener is the only method that
 * branches, registering the listener a second time when it also implements v32.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.d72;
import com.google.android.gms.internal.ads.v32;

/**
 * Every call is delegated to the one d72 built from the given context.
 */
public final class InterstitialAd {
    private final d72 a;

    public InterstitialAd(Context context) {
        // The field is final, so one wrapper always drives the same d72 for its whole life.
        this.a = new d72(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final void loadAd(AdRequest request) {
        this.a.a(request.a());
    }

    public final boolean isLoaded() {
        return this.a.b();
    }

    public final void show() {
        this.a.c();
    }

    /**
     * The listener is always forwarded as is. It is also registered as a v32 when it implements
     * v32, and null clears that registration.
     */
    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
        if (listener != null && (listener instanceof v32)) {
            this.a.a((v32) listener);
        } else if (listener == null) {
            // Only a null listener clears the v32 registration; a non-null listener that is not a
            // v32 leaves an earlier registration in place.
            this.a.a((v32) null);
        }
    }

    // The argument is ignored; true is always passed on.
    public final void b(boolean enabled) {
        this.a.b(true);
    }

    public final void setAdUnitId(String id) {
        this.a.a(id);
    }

    public final void a(com.google.android.gms.ads.s.d_2 eventListener) {
        this.a.a(eventListener);
    }

    public final void a(com.google.android.gms.ads.s.a_2 infoListener) {
        this.a.a(infoListener);
    }

    public final Bundle a() {
        return this.a.a();
    }

    public final void a(boolean flag) {
        this.a.a(flag);
    }
}
