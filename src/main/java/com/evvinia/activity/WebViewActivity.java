/*
 * Shows a web page in a WebView under a toolbar whose close button finishes the activity. onCreate
 * enables zoom, a wide viewport and JavaScript, then loads the address from the "URL" extra, or a
 * default address when the intent has no extras.
 */
package com.evvinia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bananalines.bananavpn.R;

public class WebViewActivity extends AppCompatActivity {
  private WebView webView;
  private TextView headingText;

  private void showTitle() {
    // The heading mixes plain text with HTML font markup, so Html.fromHtml parses it before it is
    // shown.
    String title = "Example <font color=#000000 size =24dp >vpn</font>";
    headingText.setText(Html.fromHtml(title));
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.web_activity);
    Toolbar toolbar = findViewById(R.id.toolbar);

    headingText = findViewById(R.id.tv_heading);

    setSupportActionBar(toolbar);
    toolbar.setTitleTextColor(ContextCompat.getColor(WebViewActivity.this, android.R.color.white));

    androidx.appcompat.app.ActionBar ab = getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setDisplayShowTitleEnabled(false);
    ab.setHomeAsUpIndicator(R.drawable.close);

    webView = findViewById(R.id.webView1);
    showTitle();

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setAllowFileAccess(false);
    webView.getSettings().setAllowContentAccess(false);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setVerticalScrollBarEnabled(true);
    webView.setHorizontalScrollBarEnabled(true);

    String url = "http://vpn.provider.example/";

      // Whenever the intent has any extras, the "URL" value replaces the default; if that key is
      // absent, getString yields null and loadUrl receives that null.
      if (getIntent().getExtras() != null)
          url = getIntent().getExtras().getString("URL");

    webView.loadUrl(url);
  }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The close button only finishes this activity, which returns to the screen that
                // launched it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
