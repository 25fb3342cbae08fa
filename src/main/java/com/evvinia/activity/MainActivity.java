/*
 * Runs the main screen of a VPN client: the user picks a country, connects or disconnects an
 * OpenVPN profile, and sees protection state and traffic. A tap on connect disconnects while the
 * static BaseApplication.isConnected flag is set. Otherwise, for a subscriber, it runs
 * ServerConfig for the chosen country's profile type; its callback leads to connectProfile and
 * startVpnProfile, which launches LaunchVPN, while non-subscribers are sent to UpgradeActivity.
 * VpnStatus state and byte callbacks, registered in onResume and removed in onStop, drive
 * updateState and updateConnectionUi on the UI thread. Billing results land in purchasesResult,
 * which isSubscribed reads and refreshPremiumState uses to toggle ads and rebuild the country
 * list.
 */
package com.evvinia.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.NegativeReviewListener;
import c.a.a.RatingDialog;
import c.a.a.ReviewListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bananalines.bananavpn.R;
import com.evvinia.adapter.CountryAdapter;
import com.evvinia.model.CountryModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import tools.connect.ConnectionSetup;
import tools.connect.ServerConfig;
import app.common.listener.OnItemSelectListener;
import app.common.util.PurchaseUtil;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.BaseApplication;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.List;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

/**
 * One object serves as the VPN state and byte-count listener, the billing listener, the review
 * listener and the country item-select listener, so `this` is what gets registered with each of
 * them.
 */
public class MainActivity extends AppCompatActivity implements VpnStatus.ByteCountListener, VpnStatus.StateListener, PurchasesUpdatedListener, BillingClientStateListener, ReviewListener, NegativeReviewListener, OnItemSelectListener {

    private RelativeLayout contentLayout;
    private Vibrator vibrator;
    private TextView headingText, statText, statDescText, connectText, downloadText, uploadText, disconnectText;
    private DrawerLayout drawerLayout;
    /**
     * Binder for the running OpenVPN service. It is null until onServiceConnected runs and again
     * after onServiceDisconnected, so disconnectVpn checks it before calling stopVPN.
     */
    private IOpenVPNServiceInternal vpnService;
    private LinearLayout speedMeterLayout;
    private RecyclerView countryList;
    private ImageView badgeImage;
    /**
     * Index into CountryModel.values(). It is 0 until onItemSelected first runs, and the connect
     * button, pickRandomCountry and the connected toast check in updateConnectionUi all read it.
     */
    private int selectedCountryIndex;
    private TextView countryNameText, appNameText;
    private LinearLayout upperLayout, connectionLayout;
    private TextView statusText;
    private BillingClient billingClient;

    /**
     * The Purchases result.
     */
    private Purchase.PurchasesResult purchasesResult = null;
    /**
     * Interstitial shown before a launch in startVpnProfile. Its listener reloads it after every
     * close, so a fresh one can be ready for the next connect.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    /**
     * Set by pickRandomCountry and cleared by updateConnectionUi after the connected toast, so
     * that toast appears at most once per refresh.
     */
    private CountryModel pickedCountry = null;
    private Button homeButton, upgradeButton, rateButton, contactButton, aboutButton;
    /**
     * Holds the most recent setup task, so finish can cancel it; each connect tap replaces it.
     */
    private ServerConfig connectTask;

    /**
     * Closing the screen also cancels a setup task that is still running; a task that is null or
     * already cancelled is left alone.
     */
    @Override
    public void finish() {
        super.finish();

        if (connectTask != null && !connectTask.isCancelled())
            connectTask.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The ads SDK is initialized before either the interstitial or the banner is asked to
        // load.
        MobileAds.initialize(MainActivity.this, getString(R.string.banner_ad_app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next interstitial as soon as the shown one is dismissed. A failed
                // load is not retried here, because onAdFailedToLoad is empty.
                interstitialAd.loadAd(new AdRequest.Builder().build());


            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
        // First load, so that an interstitial may already be available by the time the user taps
        // connect.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        /*************initializing all resources  ***************/
        bannerAd = (AdView) findViewById(R.id.adView);
        headingText = (TextView) findViewById(R.id.tv_heading);
        countryNameText = (TextView) findViewById(R.id.tv_country_name);
        connectText = (TextView) findViewById(R.id.tv_connect);

        appNameText = (TextView) findViewById(R.id.tv_app_name);
        connectionLayout = (LinearLayout) findViewById(R.id.ll_connection);
        upperLayout = (LinearLayout) findViewById(R.id.ll_upper);
        disconnectText = (TextView) findViewById(R.id.tv_disconnect);
        badgeImage = (ImageView) findViewById(R.id.im_badge);
        statusText = (TextView) findViewById(R.id.tv_ur);


        /*************Styling the heading texts ***************/
        styleHeading();
        styleAppName();

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);

        /**
         * Review dialog setup
         * */

        RatingDialog reviewDialog = new RatingDialog(this, "feedback@mail.example");
        reviewDialog.setRateText("Please give us a review");
        reviewDialog.setTitle("You like " + getString(R.string.app_name) + "?");
        reviewDialog.setForceMode(false);
        reviewDialog.setStarColor(Color.YELLOW);
        reviewDialog.setUpperBound(2);
        // The activity receives the review callbacks itself, and every one of those handlers
        // (onGoodRating, onLowRating, onNegativeReview, onPutOff) is empty.
        reviewDialog.setReviewListener(this);
        reviewDialog.setNegativeReviewListener(this);
        reviewDialog.showAfter(5);

        /*************initializing Toolbar ***************/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));


        ActionBar actionBar = getSupportActionBar();
        // The up button shows the menu icon instead of a back arrow; onOptionsItemSelected maps
        // android.R.id.home to opening the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.menu_icn);

        CircleIndicator indicator_dots = (CircleIndicator) findViewById(R.id.dots_indicator);
        speedMeterLayout = (LinearLayout) findViewById(R.id.speedMeterLayout);
        uploadText = (TextView) findViewById(R.id.textUpload);
        countryList = (RecyclerView) findViewById(R.id.recycleview);
        downloadText = (TextView) findViewById(R.id.textDownload);

        contentLayout = (RelativeLayout) findViewById(R.id.content);


        // The pro badge shares the drawer's click listener, where it falls into the same case as
        // nav_upgrade and opens UpgradeActivity.
        findViewById(R.id.iv_pro).setOnClickListener(navClickListener);

        connectText = (TextView) findViewById(R.id.tv_connect);
        statText = (TextView) findViewById(R.id.txtStat);
        statDescText = (TextView) findViewById(R.id.txtStatDesc);
        // Used by the connect button for a 200 ms buzz on every tap.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
        // The activity receives purchase updates; onPurchasesUpdated is empty, so only the setup
        // callback and explicit queries change purchasesResult.
        billingBuilder.setListener(this);
        billingClient = billingBuilder.a();
        // Connecting is asynchronous; purchasesResult stays null, and isSubscribed returns false,
        // until onBillingSetupFinished reports code 0 or checkSubscription queries.
        billingClient.startConnection(this);

        // Initializing the Navigation Drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        homeButton = (Button) navigationView.findViewById(R.id.nav_home);
        homeButton.setOnClickListener(navClickListener);

        upgradeButton = (Button) navigationView.findViewById(R.id.nav_upgrade);
        upgradeButton.setOnClickListener(navClickListener);

        rateButton = (Button) navigationView.findViewById(R.id.nav_rate);
        rateButton.setOnClickListener(navClickListener);

        contactButton = (Button) navigationView.findViewById(R.id.nav_contact);
        contactButton.setOnClickListener(navClickListener);

        aboutButton = (Button) navigationView.findViewById(R.id.nav_about_us);
        aboutButton.setOnClickListener(navClickListener);

        Button restoreButton = (Button) navigationView.findViewById(R.id.nav_restore);

        navigationView.findViewById(R.id.nav_share).setOnClickListener(navClickListener);
        navigationView.findViewById(R.id.nav_close).setOnClickListener(navClickListener);


        /**
         * SetOnItemSelectedListener for Navigation Drawer items
         * */

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // set item as selected to persist highlight
                menuItem.setChecked(true);
                return true;
            }
        });


        /**
         * onClick Listener for connect TextView
         *It check the state of VPN Profile
         *if VPN profile is connected it simply disconnect the profile, else it connect the profile
         *
         **/
        connectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The connect controls are hidden before the branch is chosen. The disconnect
                // branch restores them through showDisconnected. The upgrade branch leaves the
                // connecting view in place until onRestart calls showDisconnected when the user
                // comes back.
                showConnecting();

                // VibrationEffect exists only from API 26 (O), so older devices use the deprecated
                // vibrate(long) with the same 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Vibrate for 200 milliseconds
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));


                } else {

                    vibrator.vibrate(200);

                }

                if (!BaseApplication.isConnected) {
                    contentLayout.setVisibility(View.VISIBLE);
                }

                // The runnable is built and run at once on the click's thread, so nothing here is
                // deferred or posted.
                Runnable mPendingLauncherRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // While BaseApplication.isConnected is set, this button disconnects and
                        // clears it. Otherwise it starts a connection attempt.
                        if (BaseApplication.isConnected) {
                            disconnectVpn();
                            BaseApplication.isConnected = false;
                        } else {
                            CountryModel selectedCountry = null;
                            // selectedCountry stays null unless the user is subscribed. A
                            // non-subscriber therefore always reaches UpgradeActivity, whatever
                            // country is selected; for example, index 2 without a subscription
                            // still opens the upgrade screen.
                            if (isSubscribed()) {
                                selectedCountry = CountryModel.values()[selectedCountryIndex];
                            }
                            if (selectedCountry == null) {

                                Intent in = new Intent(MainActivity.this, UpgradeActivity.class);
                                startActivity(in);

                            } else {
                                ConnectionSetup.prepare(MainActivity.this);
                                // The task is given only the chosen country's profile type. Its
                                // result comes back through the callback, which runs onFailure or
                                // onProfileReady.
                                connectTask = new ServerConfig(MainActivity.this, selectedCountry.getProfileType(), new ServerConfig.Callback() {
                                    @Override
                                    public void onFailure(String error) {

                                        // On failure the progress content is hidden, the connect
                                        // controls come back and init_fail is shown with the error
                                        // appended.
                                        contentLayout.setVisibility(View.GONE);
                                        connectionLayout.setVisibility(View.VISIBLE);
                                        Toast.makeText(MainActivity.this, getString(R.string.init_fail) + error, Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void onProfileReady(String profileUUID) {
                                        // This is set before the launch is requested, so that a
                                        // failing launch can clear it, and before any CONNECTED
                                        // state arrives. A second tap during connecting therefore
                                        // takes the disconnect branch.
                                        BaseApplication.isConnected = true;
                                        connectProfile(profileUUID);
                                    }
                                });
                                // Starts the task; nothing after this line waits for it, and the
                                // UI changes come from the callback.
                                connectTask.execute();

                            }
                        }
                    }
                };

                mPendingLauncherRunnable.run();

            }
        });

        /**
         * onClick Listener for disconnect TextView
         *It check the state of VPN Profile, is VPN profile is connected it simply disconnect the profile
         *
         */

        disconnectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disconnecting waits until the bounce animation ends, and happens only while
                // BaseApplication.isConnected is set.
                final Animation animation = AnimationUtils.loadAnimation(
                        MainActivity.this, R.anim.bounce);
                disconnectText.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Runnable mPendingLauncherRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // A tap while the flag is already clear only plays the animation
                                // and changes nothing else.
                                if (BaseApplication.isConnected) {
                                    disconnectVpn();
                                    BaseApplication.isConnected = false;
                                }
                            }
                        };

                        mPendingLauncherRunnable.run();

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

    }

    /**
     * Handles clicks on the drawer items and the pro badge
     */

    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every drawer click closes the drawer first, so nav_home and nav_close do nothing
            // beyond that.
            drawerLayout.closeDrawers();

            switch (v.getId()) {
                case R.id.nav_home:
                    break;
                case R.id.iv_pro:
                case R.id.nav_upgrade:
                    Intent in = new Intent(MainActivity.this, UpgradeActivity.class);
                    startActivity(in);
                    break;
                case R.id.nav_rate:
                    try {
                        // Opens this app's store listing, built from getPackageName(), through an
                        // ACTION_VIEW intent.
                        Uri liveLink = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent rateLink = new Intent(Intent.ACTION_VIEW, liveLink);
                        startActivity(rateLink);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    break;
                case R.id.nav_contact:
                    String mail[] = {"info@company.example"};
                    // Opens an email composer with an empty subject through sendEmail, which does
                    // nothing when no app can handle mailto.
                    sendEmail(mail, "");
                    break;
                case R.id.nav_about_us:
                {

                    // Shows the site inside WebViewActivity instead of an external browser.
                    openWebsite();
                }
                break;
                case R.id.nav_share:
                    // Sends a plain-text share through a chooser.
                    shareApp();
                    break;
                case R.id.nav_close:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the nulling in finally make this run once. After it,
        // checkSubscription and onBillingSetupFinished see null and skip their queries. Any
        // exception from the a() call is swallowed.
        if (billingClient != null) {

            try {
                billingClient.a();

            } catch (Exception ex) {

            } finally {
                billingClient = null;
            }
        }
    }

    /*helper functions*/


    /**
     * Style the heading textview with a colored title
     */
    private void styleHeading() {

        // The markup colours the first word of the heading; Html.fromHtml turns the font tag into
        // spans.
        headingText.setText(Html.fromHtml(
                "<font color=#E5CE08 size =24dp >Nova</font> vpn"));

    }

    /**
     * Style the app name with a colored suffix
     */

    private void styleAppName() {

        // Same approach as styleHeading, with the colour on the second word instead.
        appNameText.setText(Html.fromHtml(
                "Nova <font color=#000000 size =24dp >vpn</font>"));
    }

    /*when application state is conneting*/

    private void showConnecting() {

        // The connecting view hides the connect and disconnect controls and shows the progress
        // content; updateConnectionUi or showDisconnected replaces it later.
        connectionLayout.setVisibility(View.GONE);

        contentLayout.setVisibility(View.VISIBLE);

    }

    /*when not protected state shown*/
    private void showDisconnected() {

       // This is the not-protected state: connect visible, disconnect and progress hidden. It is
       // used after disconnecting, on restart, after a failed launch and when no VPN process runs.
       disconnectText.setVisibility(View.GONE);
       // Besides swapping which button shows, the not-protected state also resets the header
       // background and the status text.
       connectText.setVisibility(View.VISIBLE);
        connectionLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        upperLayout.setBackgroundResource(R.drawable.not_protected);
        statusText.setText(getString(R.string.not_protected_text));

    }

    /**
     * Function to share the main link of the app
     */

    private void shareApp() {

        // The share text is the Share_dialog string with the package name appended; for example, a
        // prefix ending in "id=" followed by "com.x.y" forms one complete link.
        String playStoreLink = getString(R.string.Share_dialog);

        String shareMessage = playStoreLink + getPackageName();

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ""
                + getResources().getString(R.string.app_name));
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        // A chooser is always shown, even when only one app can receive the text.
        startActivity(Intent.createChooser(sendIntent, "Share using"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The only handled item is the up button, which opens the drawer from the start edge; all
        // other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * On pause unbind the vpn service
     */

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinds the connection made in onResume. Each resume binds again, so binding and
        // unbinding happen in pairs across the pause and resume cycle.
        unbindService(vpnConnection);
    }

    /**
     * <p>
     * Result of a permission request
     *
     * @param requestCode  : request code
     * @param permissions  : requested permissions
     * @param grantResults : grant results
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 with a first result of PERMISSION_GRANTED counts. An empty
        // grantResults array, which a cancelled dialog can give, is ignored by the length check.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onPermissionGranted();
    }

    /**
     * <p>
     * Called when the requested permission was granted
     */

    private void onPermissionGranted() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back from the stopped state the view is reset to not-protected. VpnStatus
        // callbacks, added again in onResume, then update it to the real state.
        showDisconnected();
        checkSubscription();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These registrations are removed in onStop, not onPause, so the screen keeps getting
        // state updates while it is paused but still visible.
        VpnStatus.addStateListener(MainActivity.this);
        VpnStatus.addByteCountListener(MainActivity.this);
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");

        // BIND_AUTO_CREATE creates the service if it is not running.
        // vpnService stays null until onServiceConnected runs.
        bindService(intent, this.vpnConnection, Context.BIND_AUTO_CREATE);
        checkSubscription();

    }

    @Override
    protected void onStop() {
        VpnStatus.removeStateListener(MainActivity.this);
        VpnStatus.removeByteCountListener(MainActivity.this);
        super.onStop();
    }

    /**
     * The query runs only when billingClient exists, b() returns true and no result is cached.
     * Once purchasesResult is set, later resumes skip both the query and refreshPremiumState, so
     * the first cached result stays in use until onBillingSetupFinished overwrites it.
     */
    private void checkSubscription() {
        if (billingClient != null) {
            if (billingClient.b()) {
                if (purchasesResult == null) {
                    purchasesResult = billingClient.queryPurchases("subs");
                    refreshPremiumState();
                }
            }
        }
    }

    private void openWebsite() {
        // The target address is passed to WebViewActivity under the "URL" extra key.
        Intent in = new Intent(this, WebViewActivity.class);
        in.putExtra("URL", "http://vpn.company.example/");
        startActivity(in);
    }

    private void setupCountryList() {

        // A new adapter is created on every refresh, so the current subscription flag reaches the
        // list. The activity is passed as the selection listener, so taps arrive in
        // onItemSelected.
        CountryAdapter adapter = new CountryAdapter(this, isSubscribed(), this);
        // Horizontal with reverseLayout set to true, so the first country sits at the end edge and
        // the list grows toward the start.
        LinearLayoutManager llm = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true);
        countryList.setLayoutManager(llm);
        countryList.setItemAnimator(new DefaultItemAnimator());
        countryList.setHasFixedSize(true);
        countryList.setAdapter(adapter);


    }

    /**
     * Service connection for vpn service
     */

    private ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the service's AIDL interface; disconnectVpn uses it to
            // call stopVPN.
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    /**
     * Any failure while looking up or launching the profile clears BaseApplication.isConnected,
     * shows init_fail and brings back the not-protected view.
     */
    void connectProfile(String vpnProfileUUID) {

        try {
            // Looks up the profile that ServerConfig prepared by its UUID and hands it to
            // startVpnProfile. Any exception during lookup or launch is caught below and undoes
            // the early connected flag.
            ProfileManager vpnProfileList = ProfileManager.getInstance(this);
            VpnProfile selectedProfile = vpnProfileList.get(vpnProfileUUID);
            startVpnProfile(selectedProfile);
        } catch (Exception ex) {
            BaseApplication.isConnected = false;
            showDisconnected();
            Toast.makeText(this, getString(R.string.init_fail) + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(int position) {
        selectedCountryIndex = position;
        // position must be a valid index into CountryModel.values(), or the array access throws.
        countryNameText.setText(CountryModel.values()[position].getCountryTitle());

        CountryModel selectedCountry = null;

        if (isSubscribed()) {
            selectedCountry = CountryModel.values()[selectedCountryIndex];
        }

        // The lock badge is shown for every country while the user is not subscribed and hidden
        // for every country once subscribed.
        if (selectedCountry == null) {
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
    }

    public boolean isSubscribed() {
        // Returns false while no query result exists or its a() value is null; otherwise
        // PurchaseUtil.isUnlocked decides.
        if (purchasesResult != null && purchasesResult.a() != null) {
            return PurchaseUtil.isUnlocked(purchasesResult);
        } else {
            return false;
        }
    }

    void refreshPremiumState() {
        // Subscribers lose the banner and the drawer's upgrade button; non-subscribers get both
        // back, so a lapsed result also restores them.
        if (isSubscribed()) {
            bannerAd.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.GONE);


        } else {
            bannerAd.setVisibility(View.VISIBLE);
            upgradeButton.setVisibility(View.VISIBLE);


        }

        pickRandomCountry();
        // The list is rebuilt after the premium state changes, because the adapter takes the
        // subscription flag only in its constructor.
        setupCountryList();
    }


    /**
     * Disconnect vpn
     */

    public void disconnectVpn() {
        // The UI is reset first, then the stored profile is marked disconnected, then the bound
        // service is told to stop. If the service is not bound, only the first two steps happen,
        // and a RemoteException from stopVPN is ignored.
        showDisconnected();
        ProfileManager.setConnectedVpnProfileDisconnected(this);
        try {
            if (vpnService != null) {
                vpnService.stopVPN(false);
            }
        } catch (RemoteException ex) {

        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Only response code 0 triggers a query. Unlike checkSubscription, this overwrites any
        // cached purchasesResult, then refreshes ads and the country list.
        if (billingClient != null) {
            if (billingClient.b()) {
                if (responseCode == 0) {
                    purchasesResult = billingClient.queryPurchases("subs");
                    refreshPremiumState();
                }
            }
        }
    }

    @Override
    public void onGoodRating(int rating) {

    }

    @Override
    public void onLowRating(int rating) {

    }

    @Override
    public void onNegativeReview(String review) {

    }

    @Override
    public void onPutOff() {

    }

    /**
     * Remembers the selected country for the connection message.
     */
    void pickRandomCountry() {

        Random rand = new Random();
        int choice = 3;
        int index;
        if (isSubscribed()) {
            choice = 8;
        }
        index = rand.nextInt(choice);
        // pickedCountry is set to the currently selected entry; with nothing selected yet this is
        // entry 0, the case updateConnectionUi toasts for.
        pickedCountry = CountryModel.values()[selectedCountryIndex];


    }


    public void sendEmail(String[] emailAddresses, String subject) {

        Intent sendEmailIntent = new Intent(
                android.content.Intent.ACTION_SENDTO);

        // The mailto: data with ACTION_SENDTO limits the choice to email apps; the addresses go in
        // EXTRA_EMAIL rather than in the URI.
        sendEmailIntent.setData(Uri.parse("mailto:"));
        sendEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                emailAddresses);
        sendEmailIntent
                .putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        // When no app resolves the intent, the method returns without any message to the user.
        if (sendEmailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendEmailIntent);
        }

    }

    public void startVpnProfile(VpnProfile vpnProfile) {

        // The interstitial is shown only to non-subscribers, and only when one is loaded.
        if (interstitialAd.isLoaded() && !isSubscribed()) {
            interstitialAd.show();
        }

        Intent intent = new Intent(getApplicationContext(),
                LaunchVPN.class);
        // LaunchVPN receives the profile through this shortcut extra together with ACTION_MAIN and
        // starts the connection from there.
        intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID",
                vpnProfile.getUUID().toString());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);

    }

    @Override
    public void updateByteCount(final long inbyte, final long outbyte, final long diff_in, final long diff_out) {
        // Byte-count callbacks can come from a non-UI thread, so the views are updated through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The diff values are halved with integer division before formatting; for example,
                // a diff_in of 2049 is shown as 1024 bytes in readable form.
                downloadText.setText(String.format("↓: %s",
                        OpenVPNService.humanReadableByteCount(diff_in / 2, true, getResources())));
                uploadText.setText(String.format("↑: %s",
                        OpenVPNService.humanReadableByteCount(diff_out / 2, true, getResources())));
            }
        });
    }

    @Override
    public void updateState(final String state, final String logmessage, final int localizedResId, final ConnectionStatus level) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String connected_status_status_message = state + " " + logmessage + " " + level.toString();

                Boolean updateConnectionStatusConnected = false;
                Boolean updateConnectionStatusNotConnected = false;

                // CONNECTED sets both flags, so the connected branch wins in updateConnectionUi.
                // NOPROCESS or USER_VPN_PERMISSION_CANCELLED clears BaseApplication.isConnected,
                // shows the not-protected view and sets only the disconnected flag. Any other
                // state, AUTH_FAILED included, leaves both false, which shows the connecting texts.
                if (state.equals("CONNECTED")) {
                    BaseApplication.isConnected = true;
                    updateConnectionStatusConnected = true;
                    updateConnectionStatusNotConnected = true;


                } else if (state.equals("NOPROCESS") || state.equals("USER_VPN_PERMISSION_CANCELLED")) {
                    BaseApplication.isConnected = false;
                    showDisconnected();
                    updateConnectionStatusNotConnected = true;
                }

                // The wrong-credentials toast is independent of the flags above; AUTH_FAILED still
                // ends with both flags false.
                if (state.equals("AUTH_FAILED")) {

                    Toast.makeText(getApplicationContext(), "Wrong Username or Password!", Toast.LENGTH_SHORT).show();
                }

                // Both flags are passed on; updateConnectionUi posts again to the UI thread, which
                // is harmless here because this already runs there.
                updateConnectionUi(updateConnectionStatusConnected, updateConnectionStatusNotConnected);
            }
        });
    }

    public void updateConnectionUi(final boolean connected, final boolean disconnected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When connected is true the screen shows the disconnect control and the protected
                // header, and the progress content is hidden.
                if (connected) {

                    upperLayout.setBackgroundResource(R.drawable.protected_bg);
                    statusText.setText(getString(R.string.protected_text));
                    disconnectText.setVisibility(View.VISIBLE);
                    connectText.setVisibility(View.GONE);

                    connectionLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }

                if (disconnected) {

                    contentLayout.setVisibility(View.GONE);

                }

                // The two flags pick one of three states: connected (true,any) gives the connected
                // texts, (false,true) gives connect, and (false,false) gives connecting. The title
                // is white for the first two and gray while connecting.
                statText.setText(connected ? R.string.connected : (disconnected ? R.string.connect : R.string.connecting));

                statText.setTextColor(connected ? Color.WHITE : ((disconnected) ? Color.WHITE : Color.GRAY));

                statDescText.setText(connected ? R.string.connected_desc : (disconnected ? R.string.connect_desc : R.string.connecting_desc));

                statDescText.setTextColor((connected ? Color.GRAY : ((disconnected) ? Color.GRAY : Color.GRAY)));

                // Traffic figures are visible only while connected; every other state hides them.
                speedMeterLayout.setVisibility((connected) ? View.VISIBLE : View.GONE);

                // The toast appears only when connected, a country was picked, and the selection
                // is still index 0. Clearing pickedCountry afterwards means later CONNECTED
                // updates do not repeat it.
                if (connected && pickedCountry != null && selectedCountryIndex == 0) {

                    Toast.makeText(MainActivity.this, "Connected to " + pickedCountry.toString(),
                            Toast.LENGTH_LONG).show();
                    pickedCountry = null;

                }


            }
        });
    }
}
