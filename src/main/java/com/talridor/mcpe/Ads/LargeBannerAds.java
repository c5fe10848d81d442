/*
 * Creates an AppLovin MREC view from the unit id in Ads.applovinMREC, adds it to the frameBanner
 * child of the given layout and starts loading it.
 */
package com.talridor.mcpe.Ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.talridor.mcpe.R;

public class LargeBannerAds {
    public static String TAG="Ads Large Banner ";
    private static MaxAdView nativeView;

    public static void LargeBanner(Activity activity, FrameLayout adFrame) {
        nativeView = new MaxAdView(Ads.applovinMREC, MaxAdFormat.MREC,activity);
        FrameLayout frameLayout = adFrame.findViewById(R.id.frameBanner);
        // Each call adds another view and overwrites nativeView.
        frameLayout.addView(nativeView);
        // Load the ad
        nativeView.loadAd();
    }

}
