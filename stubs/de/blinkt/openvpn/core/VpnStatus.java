/* Stand-in for the VPN library's status hub: keeps the current state and tells its listeners. */
package de.blinkt.openvpn.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static String state = "NOPROCESS";
    private static String message = "";
    private static ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static long bytesIn, bytesOut;

    /** Adds the listener and tells it the current state at once. */
    public static void addStateListener(StateListener listener) {
        stateListeners.add(listener);
        listener.updateState(state, message, 0, level);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        // Unlike the library, which gives a new byte count listener the last counts at once,
        // nothing is sent here until the next update.
        byteCountListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    public static synchronized void updateStateString(String newState, String newMessage, ConnectionStatus newLevel) {
        state = newState;
        message = newMessage;
        level = newLevel;
        for (StateListener listener : stateListeners) {
            // The resource id is always 0 here, where the library passes a string resource for
            // known states.
            listener.updateState(state, message, 0, level);
        }
    }

    /** Takes the running totals and tells the listeners the totals and what came since the last count. */
    public static synchronized void updateByteCount(long in, long out) {
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, in - bytesIn, out - bytesOut);
        }
        bytesIn = in;
        bytesOut = out;
    }
}
