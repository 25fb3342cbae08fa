/*
 * Application subclass whose onCreate gives PrefsStore the application context and which exposes a
 * global connection flag.
 */
package de.blinkt.openvpn.core;

import android.app.Application;

import app.common.util.PrefsStore;

/**
 * The app's Application. isConnected is set while a VPN connection is up or being started.
 */
public class BaseApplication extends Application {
    public static boolean isConnected;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so PrefsStore is ready for every screen.
        PrefsStore.init(this);
    }
}
