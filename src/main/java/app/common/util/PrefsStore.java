/*
 * Writes small flags into the default shared preferences through a context stored once at startup,
 * so init must run before putBoolean is first called.
 */
package app.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small values kept in the app's default preferences. BaseApplication hands over the context.
 */
public class PrefsStore {
    public static final String WELCOME_SHOWN = "WELCOME_SHOWN";
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void putBoolean(String key, boolean value) {
        // apply queues the write and returns before the value reaches storage.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
