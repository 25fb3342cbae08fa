/*
 * Shows a subscription upgrade screen with a swipeable feature carousel, a dot indicator, four
 * purchase buttons and policy links. onCreate builds a BillingClient with this activity as both
 * the purchase listener and the connection listener, then starts the connection. After an OK
 * setup, and again on every onResume and onRestart, checkUnlocked queries subscriptions and closes
 * the screen if PurchaseUtil reports them unlocked. Each purchase button passes a product id to
 * startPurchase, whose result arrives later in onPurchasesUpdated, which also finishes the
 * activity on an unlocking purchase. onDestroy drops the client, and every method that uses it
 * checks for null first.
 */
package com.evvinia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bananalines.bananavpn.R;
import com.evvinia.adapter.EnhancedWrapContentViewPager;
import com.evvinia.adapter.FeaturePagerAdapter;
import app.common.util.PurchaseUtil;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class UpgradeActivity extends AppCompatActivity
        implements PurchasesUpdatedListener, BillingClientStateListener {

  /**
   * Created in onCreate and set to null in onDestroy; all uses below test for null before calling
   * it.
   */
  private BillingClient billingClient;
  /**
   * Holds the result of the most recent subscription query made by checkUnlocked.
   */
  private Purchase.PurchasesResult subscription;
  private TextView monthlyButton;
  private TextView yearlyButton;
  private TextView trialButton;
  private TextView quarterlyButton;
  private EnhancedWrapContentViewPager viewPager;
  private CircleIndicator dotsIndicator;

  // Closes the screen when an active subscription is already present.
  private void checkUnlocked() {
    // onResume runs right after onCreate starts the connection, so this can be reached before
    // setup completes; onBillingSetupFinished repeats the call after an OK setup so the check
    // still happens.
    if (billingClient != null && billingClient.b()) {
      subscription = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
      // Both the result and its a() value must be non-null before PurchaseUtil.isUnlocked reads
      // them; otherwise the screen stays open.
      if (subscription != null && subscription.a() != null &&
          PurchaseUtil.isUnlocked(subscription)) {
        Toast.makeText(UpgradeActivity.this,
            "All VPN profiles already unlocked. Kindly restart the app!",
            Toast.LENGTH_LONG).show();
        finish();
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upgrade);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setTitleTextColor(ContextCompat.getColor(UpgradeActivity.this, android.R.color.white));

    androidx.appcompat.app.ActionBar ab = getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setDisplayShowTitleEnabled(false);
    ab.setHomeAsUpIndicator(R.drawable.close);

    monthlyButton = (TextView) findViewById(R.id.requestPurchaseMonthly);
    trialButton = (TextView) findViewById(R.id.tv_strat_trail);
    yearlyButton = (TextView) findViewById(R.id.requestPurchaseYearly);
    quarterlyButton = (TextView) findViewById(R.id.requestPurchasequter);

    viewPager = (EnhancedWrapContentViewPager) findViewById(R.id.viewpager);
    viewPager.setAdapter(new FeaturePagerAdapter(this));
    dotsIndicator = (CircleIndicator) findViewById(R.id.dots_indicator);
    dotsIndicator.setViewPager(viewPager);

    BillingClient.Builder builder =
        BillingClient.newBuilder(this);

    builder.setListener(this);
    BillingClient baseBillingClient = builder.a();

    // The field is assigned before startConnection, so it is already non-null when
    // onBillingSetupFinished tests it.
    billingClient = baseBillingClient;
    baseBillingClient.startConnection(this);

    monthlyButton.setOnClickListener(v -> startPurchase("monthly_sub"));
    // The trial button requests the same monthly product as the monthly button.
    trialButton.setOnClickListener(v -> startPurchase("monthly_sub"));
    yearlyButton.setOnClickListener(v -> startPurchase("yearly_sub"));
    quarterlyButton.setOnClickListener(v -> startPurchase("quarterly_sub"));
    // The terms text and the policy link both open the same policy page.
    findViewById(R.id.tv_term).setOnClickListener(v -> openPolicy());
    findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openPolicy();
      }
    });
  }

  private void openPolicy() {
    // The page address goes in the "URL" extra, which WebViewActivity loads in place of its
    // default address.
    Intent intent = new Intent(UpgradeActivity.this, WebViewActivity.class);
    intent.putExtra("URL", "http://vpn.provider.example/policy.html");
    startActivity(intent);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (null != billingClient) {
      // Any exception from this client call is discarded, and the finally block clears the field
      // either way, so the null checks elsewhere stop further billing calls.
      try {
        billingClient.a();
      } catch (Exception e) {
      } finally {
        billingClient = null;
      }
    }
  }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes to the parent activity declared for this screen rather than
                // just finishing it.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

  @Override protected void onRestart() {
    super.onRestart();
    // Coming back from the stopped state runs onRestart and then onResume, so checkUnlocked
    // queries purchases twice in that case.
    checkUnlocked();
  }

  @Override protected void onResume() {
    super.onResume();
    checkUnlocked();
  }

  public void rateMe(View view) {
    // Tries the store app through the market scheme first and falls back to the web listing when
    // no app handles that scheme.
    try {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=com.example.vpnapp")));
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=com.example.vpnapp")));
    }
  }

  private void startPurchase(String sku) {
    // A purchase starts only when the client is non-null, passes its b() check and
    // a(SUBSCRIPTIONS) returns OK; in any other case a toast asks the user to retry and nothing is
    // launched.
    if (billingClient != null && billingClient.b() &&
        billingClient.a(BillingClient.FeatureType.SUBSCRIPTIONS) == BillingClient.BillingResponse.OK) {
      BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
      params.a(sku);
      params.b(BillingClient.SkuType.SUBS);

      // The outcome is not returned here; it is delivered to onPurchasesUpdated.
      billingClient.launchBillingFlow(this, params.a());
    } else {
      Toast.makeText(this, "Billing service not setup correctly, Please try again after some "
          + "time.", Toast.LENGTH_LONG).show();
    }
  }

  @Override public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
    // The screen closes only for an OK response with a non-null list that PurchaseUtil counts as
    // unlocked; non-OK responses and other purchases leave it open without a message.
    if (responseCode == BillingClient.BillingResponse.OK && purchases != null && PurchaseUtil
        .isUnlocked(purchases)) {
      Toast.makeText(UpgradeActivity.this, "All VPN profiles unlocked successfully!",
          Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override public void onBillingSetupFinished(int billingResponse) {
    // A failed setup, or a client already cleared by onDestroy, skips the check.
    if (billingClient != null && billingClient.b() &&
        billingResponse == BillingClient.BillingResponse.OK) {
      checkUnlocked();
    }
  }

  /**
   * Empty, so this activity does not restart a dropped connection; startPurchase and checkUnlocked
   * rely on their own guards.
   */
  @Override public void onBillingServiceDisconnected() {

  }
}
