/*
 * Entry point that fetches the shared c72 instance and hands it the context and the string for
 * initialisation.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.c72;
import com.google.android.gms.internal.ads.k72;

public class MobileAds {

    public static final class Settings {
        final k72 a() {
            throw null;
        }
    }

    /**
     * Passes no settings object, so the call reaches c72 directly.
     */
    public static void initialize(Context context, String str) {
        initialize(context, str, null);
    }

    @Deprecated
    public static void initialize(Context context, String str, Settings settings) {
        c72 b = c72.b();
        if (settings != null) {
            settings.a();
            throw null;
        }
        // This is the only line reached when settings is null, and both trailing arguments are
        // passed as null.
        b.a(context, str, null, null);
    }
}
