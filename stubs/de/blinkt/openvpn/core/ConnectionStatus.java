/* Stand-in for the VPN library: the level of a connection state. */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    /**
     * The library has more levels than these two.
     */
    LEVEL_CONNECTED, LEVEL_NOTCONNECTED
}
