/* Stand-in for the VPN library's profile: a named OpenVPN configuration under its own UUID. */
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {
    private final UUID uuid = UUID.randomUUID();
    public final String mName;
    public final String mConfig;

    /**
     * The library's VpnProfile constructor takes a name only.
     */
    public VpnProfile(String name, String config) {
        mName = name;
        mConfig = config;
    }

    public UUID getUUID() {
        return uuid;
    }
}
