// Stand-in for AppLovin MAX, which can't be had here: an empty banner or MREC view that never
// fills.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
    }

    public void loadAd() {
    }
}
