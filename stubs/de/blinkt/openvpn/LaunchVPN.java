/* Stand-in for the VPN library's launcher: starts the VPN service for the profile it is given. */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;

public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library's launcher, no VPN permission prompt comes before the start.
        startService(new Intent(this, OpenVPNService.class)
                .putExtra(OpenVPNService.EXTRA_PROFILE_UUID, getIntent().getStringExtra(EXTRA_KEY)));
        finish();
    }
}
