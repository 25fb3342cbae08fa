/* Stand-in for the ad library's banner: an empty view, as no ad service is reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is served, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
