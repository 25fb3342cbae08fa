/*
 * Robolectric test that a ServerConfig whose context cannot supply its assets passes the thrown
 * message to onFailure and never calls onProfileReady. Both callbacks write to one list, so a
 * single assertion checks which calls were made and how many.
 */
package tools.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    @Test
    public void aProfileThatCannotBeReadGoesToOnFailure() {
        final List<String> errors = new ArrayList<>();
        ContextWrapper noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("assets unavailable");
            }
        };
        // Runs AsyncTask work on the calling thread, so the task's background step happens inside
        // execute(); results still go through the main looper, hence the idle call after it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new ServerConfig(noAssets, ServerConfig.ServerLocation.Japan, new ServerConfig.Callback() {
            @Override
            public void onFailure(String error) {
                errors.add(error);
            }

            @Override
            public void onProfileReady(String profileUUID) {
                errors.add("ready");
            }
        }).execute();
        shadowOf(Looper.getMainLooper()).idle();
        // "ready" in the list would mean onProfileReady ran, and two entries would mean both
        // callbacks fired.
        assertEquals("[assets unavailable]", errors.toString());
    }
}
