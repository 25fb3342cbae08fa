/*
 * Drives the main screen through its real lifecycle: opening unpaid or subscribed, picking a
 * location flag, connecting through LaunchVPN and OpenVPNService, reacting to VpnStatus state and
 * byte counts, disconnecting, the drawer entries and the review prompt. Purchases are seeded in
 * BillingClient.OWNED before start. VpnStatus and BaseApplication.isConnected are static, so reset
 * restores them after each test. The helpers start the activity and idle the main looper for one
 * second, so delayed posts run before assertions read views.
 */
package com.evvinia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.bananalines.bananavpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.BaseApplication;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can drive later lifecycle steps, such as pause and restart, on the same
     * activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void reset() {
        // Static state outlives a test; a leftover purchase or connected state would change the
        // next test's starting screen.
        BillingClient.OWNED.clear();
        BaseApplication.isConnected = false;
        // Returns the shared VpnStatus to not connected, since a state reported in one test is
        // still current in the next.
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private MainActivity start() {
        // setup runs create, start, postCreate, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // idleFor advances the clock one second and runs the tasks that fall due in it; plain idle
        // would run only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapFlag(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // tapped row must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Without purchases the banner and the upgrade entry stay visible, and the list holds eight
     * rows, as many as ServerLocation has values.
     */
    @Test
    public void opensUnpaidWithHeadingBannerUpgradeEntryAndEightFlags() {
        MainActivity activity = start();
        assertEquals("Nova vpn", text(activity, R.id.tv_heading));
        assertEquals(View.VISIBLE, view(activity, R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.nav_upgrade).getVisibility());
        assertEquals(8, ((RecyclerView) view(activity, R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void tappedFlagShowsItsCountryHighlightedWithTheProBadge() {
        MainActivity activity = start();
        // Position 2 is the third row, which the screen names Japan, like the third ServerLocation
        // value.
        tapFlag(activity, 2);
        assertEquals("Japan", text(activity, R.id.tv_country_name));
        assertEquals(View.VISIBLE, view(activity, R.id.im_badge).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // Only the selected row gets a background; its neighbour at position 1 has none.
        assertNotNull(list.findViewHolderForAdapterPosition(2).itemView.getBackground());
        assertNull(list.findViewHolderForAdapterPosition(1).itemView.getBackground());
    }

    @Test
    public void connectUnpaidVibratesShowsConnectingAndOpensUpgrade() {
        MainActivity activity = start();
        // Unpaid, connect still shows the connecting view and vibrates for 200 ms, but opens
        // UpgradeActivity instead of starting a tunnel.
        view(activity, R.id.tv_connect).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.content).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.ll_connection).getVisibility());
        assertEquals(200, shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        assertEquals(UpgradeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectSubscriberLaunchesTheChosenProfileWhichConnects() {
        // yearly_sub is one of the unlocking subscriptions, so the screen opens paid, with no
        // banner, no upgrade entry and no pro badge.
        BillingClient.OWNED.add(new Purchase("yearly_sub", BillingClient.SkuType.SUBS));
        // Runs AsyncTask work inline, so a profile loaded in the background is ready by the next
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = start();
        assertEquals(View.GONE, view(activity, R.id.adView).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.nav_upgrade).getVisibility());
        tapFlag(activity, 1);
        assertEquals(View.GONE, view(activity, R.id.im_badge).getVisibility());

        view(activity, R.id.tv_connect).performClick();
        idle();
        // The launch intent carries the chosen profile's UUID under the extra that LaunchVPN
        // reads, and position 1 must resolve to the Germany profile.
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        String uuid = launch.getStringExtra("de.blinkt.openvpn.shortcutProfileUUID");
        assertEquals("Germany", ProfileManager.getInstance(activity).get(uuid).mName);

        // LaunchVPN's started services are recorded, and the last one is taken as the
        // OpenVPNService start.
        LaunchVPN launcher = Robolectric.buildActivity(LaunchVPN.class, launch).setup().get();
        List<Intent> started = shadowOf(launcher).getAllStartedServices();
        Intent service = started.get(started.size() - 1);
        // startCommand with flags 0 and start ID 1 runs the service as after startService, and the
        // following idle delivers its status to the screen.
        Robolectric.buildService(OpenVPNService.class, service).create().startCommand(0, 1);
        idle();
        assertEquals(View.VISIBLE, view(activity, R.id.tv_disconnect).getVisibility());
        assertEquals("Connected", text(activity, R.id.txtStat));
        assertEquals("Germany", ProfileManager.getConnectedVpnProfile().mName);

        // The service reporting no process clears the flag, so connect is offered and connects again.
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        assertFalse(BaseApplication.isConnected);
        assertEquals(View.VISIBLE, view(activity, R.id.tv_connect).getVisibility());
    }

    @Test
    public void aProfileThatCannotBeLaunchedClearsTheFlagSaysSoAndBringsBackConnect() {
        MainActivity activity = start();
        view(activity, R.id.tv_connect).performClick();
        // The flag is forced true first, so the test proves that connectProfile clears it rather
        // than finding it already false.
        BaseApplication.isConnected = true;
        // An unknown UUID makes the launch fail; only the toast's fixed prefix is checked, since
        // the rest depends on the failure.
        activity.connectProfile("no such profile");
        assertFalse(BaseApplication.isConnected);
        assertEquals(View.VISIBLE, view(activity, R.id.ll_connection).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not start the VPN: "));
    }

    @Test
    public void statesAndByteCountsChangeTheScreen() {
        MainActivity activity = start();
        // The assertions follow without idling, so the screen updates as soon as the state is
        // reported.
        VpnStatus.updateStateString("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED);
        assertEquals(View.VISIBLE, view(activity, R.id.tv_disconnect).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.speedMeterLayout).getVisibility());
        assertEquals("Your connection is protected", text(activity, R.id.tv_ur));
        // 5000 and 100 bytes are 40000 and 800 bits; the expected texts are half of those, 20000
        // bit/s shown as 20.0 kbit/s and 400 bit/s left below one kilobit.
        VpnStatus.updateByteCount(5000, 100);
        assertEquals("↓: 20.0 kbit/s", text(activity, R.id.textDownload));
        assertEquals("↑: 400 bit/s", text(activity, R.id.textUpload));

        // onRestart shows the disconnected view; the state that onResume's registration reports puts it back.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, view(activity, R.id.tv_disconnect).getVisibility());

        // AUTH_FAILED shows the credential toast but leaves the status at connecting; only
        // NOPROCESS resets it to Connect and hides the speed meter.
        VpnStatus.updateStateString("AUTH_FAILED", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        assertEquals("Wrong Username or Password!", ShadowToast.getTextOfLatestToast());
        assertEquals("Connecting…", text(activity, R.id.txtStat));
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        assertEquals("Connect", text(activity, R.id.txtStat));
        assertEquals(View.GONE, view(activity, R.id.speedMeterLayout).getVisibility());
    }

    @Test
    public void disconnectAfterTheBounceStopsTheServiceAndResetsTheView() {
        // A real OpenVPNService binder is registered for bindService, so the activity's binding to
        // the service connects inside the test.
        OpenVPNService service = Robolectric.setupService(OpenVPNService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OpenVPNService.class), service.onBind(null));
        MainActivity activity = start();
        // A connected profile is recorded so that the test can see disconnect clear it.
        ProfileManager.setConnectedVpnProfile(activity, new de.blinkt.openvpn.VpnProfile("USA", ""));
        VpnStatus.updateStateString("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED);

        view(activity, R.id.tv_disconnect).performClick();
        // The one-second idle lets work that the click posts with a delay finish before the reset
        // view is checked.
        idle();
        assertFalse(BaseApplication.isConnected);
        assertNull(ProfileManager.getConnectedVpnProfile());
        assertEquals(View.VISIBLE, view(activity, R.id.tv_connect).getVisibility());
        assertEquals("Your connection is not protected", text(activity, R.id.tv_ur));
        assertEquals("Connect", text(activity, R.id.txtStat));
    }

    /** The drawer slides on each frame's computeScroll, which the host's idle looper does not draw. */
    private static void settle(DrawerLayout drawer) {
        // Thirty 20 ms steps advance 600 ms in all, with one computeScroll per step to move the
        // drawer.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerEntriesDoTheirJobs() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The home item toggles the drawer here, and nav_home closes it again.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));
        view(activity, R.id.nav_home).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));

        // getNextStartedActivity also removes the intent it returns, so each check sees only the
        // launch caused by the click just before it.
        view(activity, R.id.nav_upgrade).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(activity, R.id.iv_pro).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(activity, R.id.nav_rate).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.bananalines.bananavpn"),
                shadowOf(activity).getNextStartedActivity().getData());
        view(activity, R.id.nav_about_us).performClick();
        assertEquals("http://vpn.company.example/", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        view(activity, R.id.nav_share).performClick();
        // Share wraps its send intent in a chooser; the text is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Get the app: http://play.google.com/store/apps/details?id=com.bananalines.bananavpn",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // A mail app is registered for ACTION_SENDTO with a mailto URI, so the contact intent has
        // an activity to resolve to.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        // The first EXTRA_EMAIL entry is the contact address.
        view(activity, R.id.nav_contact).performClick();
        assertEquals("info@company.example",
                shadowOf(activity).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private MainActivity rateAtTheFifthStart(int stars) {
        // Starts one to four show no dialog and the fifth does, so the launch count carries over
        // between activities within a test.
        for (int i = 1; i < 5; i++) {
            start();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        // The rating set on the first child of the dialog's custom view before the positive button
        // is pressed decides where the rating goes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    @Test
    public void reviewDialogAtTheFifthStartSendsAGoodRatingToTheStore() {
        // Four stars lead to the store page.
        MainActivity activity = rateAtTheFifthStart(4);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.bananalines.bananavpn"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void reviewDialogSendsALowRatingToTheNegativeReviewListenerOnly() {
        // One star starts no activity, so the rating reaches only the in-app listener.
        MainActivity activity = rateAtTheFifthStart(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
