/*
 * Stand-in for the VPN library's service: it builds no tunnel. Started for a profile it marks it
 * connected and reports CONNECTED; told to stop through its binder it reports NOPROCESS.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

import java.util.Locale;

public class OpenVPNService extends Service {
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    private final IBinder binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ProfileManager.setConnectedVpnProfile(this, ProfileManager.getInstance(this).get(intent.getStringExtra(EXTRA_PROFILE_UUID)));
        VpnStatus.updateStateString("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED);
        return START_NOT_STICKY;
    }

    /** Bytes in steps of 1024 (B, kB, MB...), or as a speed, bits per second in steps of 1000. */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        // res is ignored, so the units are fixed English text here, while the library's version
        // formats them through string resources.
        double value = speed ? bytes * 8 : bytes;
        int unit = speed ? 1000 : 1024;
        int exp = 0;
        while (value >= unit && exp < 6) {
            value /= unit;
            exp++;
        }
        String suffix = speed ? "bit/s" : "B";
        if (exp == 0) {
            return (long) value + " " + suffix;
        }
        return String.format(Locale.US, "%.1f %s%s", value, "kMGTPE".charAt(exp - 1), suffix);
    }
}
