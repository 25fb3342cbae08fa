/*
 * Requests VPN permission from an activity; VpnService.prepare returns a consent intent only while
 * permission is missing.
 */
package tools.connect;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

/**
 * Asks the user for the VPN permission when the app does not hold it yet.
 */
public class ConnectionSetup {
    public static void prepare(Activity activity) {
        Intent intent = VpnService.prepare(activity);
        // A null intent means permission is already granted; otherwise the result arrives with
        // request code 0.
        if (intent != null) {
            activity.startActivityForResult(intent, 0);
        }
    }
}
