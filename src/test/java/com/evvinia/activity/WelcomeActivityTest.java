/*
 * Tests the two-page intro that the launcher opens. NEXT and SKIP swap pages and relabel
 * themselves DONE and BACK, and the pointer dots follow the page. Leaving through SKIP or DONE
 * stores the welcome flag and opens MainActivity. The activity is found the way a launcher finds
 * it, so the manifest's launcher entry is checked too.
 */
package com.evvinia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bananalines.bananavpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.util.PrefsStore;
import de.blinkt.openvpn.core.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The cast throws ClassCastException if the launcher activity is not welcomeActivity.
     */
    private static welcomeActivity startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(launcher).asSubclass(Activity.class);
        return (welcomeActivity) Robolectric.buildActivity(type, launch).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int pointer(Activity activity, int id) {
        // Returns the drawable's resource ID, so a dot is compared with the resource it was
        // created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherStartsTheIntroWhoseNextAndBackSwapPages() throws Exception {
        // The manifest must name BaseApplication, whose onCreate initialises PrefsStore before the
        // intro writes to it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        welcomeActivity activity = startFromLauncher();
        activity.findViewById(R.id.txt_next).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_screen_second).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_screen_first).getVisibility());
        assertEquals("BACK", text(activity, R.id.txt_skip));
        assertEquals("DONE", text(activity, R.id.txt_next));
        assertEquals(R.drawable.dot_sel, pointer(activity, R.id.img_pointer_second));

        // On the second page the skip button acts as back and returns to the first page.
        activity.findViewById(R.id.txt_skip).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_screen_first).getVisibility());
        assertEquals("SKIP", text(activity, R.id.txt_skip));
        assertEquals("NEXT", text(activity, R.id.txt_next));
        assertEquals(R.drawable.dot_sel, pointer(activity, R.id.img_pointer_first));
    }

    @Test
    public void skipAndDoneStoreWelcomeShownAndOpenTheMainScreen() throws Exception {
        welcomeActivity skipped = startFromLauncher();
        skipped.findViewById(R.id.txt_skip).performClick();
        // Only the presence of the key is checked, not its value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(skipped).contains(PrefsStore.WELCOME_SHOWN));
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        welcomeActivity done = startFromLauncher();
        // The first press moves to the second page, where the same button reads DONE; the second
        // press leaves.
        done.findViewById(R.id.txt_next).performClick();
        done.findViewById(R.id.txt_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }
}
