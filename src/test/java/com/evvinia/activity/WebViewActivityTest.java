/*
 * Checks that WebViewActivity loads the URL extra when one is given, falls back to its default
 * page when started without extras, and finishes when the home arrow is selected.
 */
package com.evvinia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bananalines.bananavpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static String loaded(WebViewActivity activity) {
        // getLastLoadedUrl reports the address passed to loadUrl, so no page is actually fetched.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheGivenAddressOrTheDefaultAndTheCloseArrowFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "http://vpn.provider.example/policy.html");
        assertEquals("http://vpn.provider.example/policy.html",
                loaded(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get()));

        // Started with no extras, so the default address is expected.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("http://vpn.provider.example/", loaded(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
