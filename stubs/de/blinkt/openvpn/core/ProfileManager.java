/* Stand-in for the VPN library's profile store: profiles by UUID, and the one that is connected. */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static ProfileManager instance;
    private static VpnProfile connectedProfile;
    private final Map<String, VpnProfile> profiles = new HashMap<>();

    /**
     * Profiles are held only in memory here and the context is ignored; the library keeps them in
     * the app's storage.
     */
    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public synchronized VpnProfile get(String uuid) {
        return profiles.get(uuid);
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        connectedProfile = profile;
    }

    public static VpnProfile getConnectedVpnProfile() {
        return connectedProfile;
    }

    public static void setConnectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}
