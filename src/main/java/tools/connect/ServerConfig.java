/*
 * Reads one location's profile text on a worker thread, then builds and registers the profile on
 * the main thread. The error field carries a failure from doInBackground to onPostExecute, which
 * then calls onFailure and creates no profile. Callers must supply a callback, since both outcomes
 * are always delivered through it.
 */
package tools.connect;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;

/**
 * Loads the OpenVPN profile of one location from the app's assets ("USA.ovpn" and so on) in the
 * background, adds it to ProfileManager and hands its UUID to the callback.
 */
public class ServerConfig extends AsyncTask<Void, Void, String> {

    /**
     * Constant names are used verbatim as asset and profile names; for example Sydny opens
     * Sydny.ovpn.
     */
    public enum ServerLocation {USA, Germany, Japan, India, UK, Sydny, Singapore, Canada}

    public interface Callback {
        void onFailure(String error);

        void onProfileReady(String profileUUID);
    }

    private final Context context;
    private final ServerLocation location;
    private final Callback callback;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    private Exception error;

    public ServerConfig(Context context, ServerLocation location, Callback callback) {
        this.context = context;
        this.location = location;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open(location.name() + ".ovpn")) {
            ByteArrayOutputStream config = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count not above
            // zero.
            for (int n; (n = in.read(buffer)) > 0; ) {
                config.write(buffer, 0, n);
            }
            // Decoding only after the whole file is buffered keeps a multi-byte character intact
            // even when it spans two 4096-byte reads.
            return config.toString("UTF-8");
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String config) {
        // The stored exception, not a null config, chooses the failure branch.
        if (error != null) {
            callback.onFailure(error.getMessage());
            return;
        }
        VpnProfile profile = new VpnProfile(location.name(), config);
        ProfileManager.getInstance(context).addProfile(profile);
        callback.onProfileReady(profile.getUUID().toString());
    }
}
