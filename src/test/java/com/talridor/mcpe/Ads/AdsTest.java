/*
 * Checks two parts of the ad code: the interval interstitial shows on every fifth call, and the
 * banner in MainActivity's adContainer comes from the network that Ads.NetworkAds names. Both
 * tests set static fields and restore them in finally, so later tests see the defaults again.
 */
package com.talridor.mcpe.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.talridor.mcpe.Activities.MainActivity;
import com.talridor.mcpe.R;
import com.talridor.mcpe.Skins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theIntervalInterstitialShowsOnEveryFifthCall() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An array, so the anonymous callback can add to it.
        int[] shows = {0};
        InterstitialAd ad = new InterstitialAd();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shows[0]++;
            }
        });
        // The shared static ad gives the interval call something to show.
        AwoInterstitialAds.interstitialAd = ad;
        try {
            for (int call = 1; call <= 4; call++) {
                AwoInterstitialAds.ShowInterstitialWithInterval(activity);
                // The stored counter rises from 1 to 4 with no show.
                assertEquals(call, AwoInterstitialAds.GetSharedPrefForAdmob(activity));
            }
            assertEquals(0, shows[0]);
            // The fifth call shows the ad once and sets the counter back to 0, so the next round
            // of five starts over.
            AwoInterstitialAds.ShowInterstitialWithInterval(activity);
            assertEquals(1, shows[0]);
            assertEquals(0, AwoInterstitialAds.GetSharedPrefForAdmob(activity));
        } finally {
            AwoInterstitialAds.interstitialAd = null;
        }
    }

    @Test
    public void theBannerComesFromTheNetworkThatNetworkAdsNames() {
        Skins.putTwenty();
        // "irnSrc" selects the IronSource banner, and the finally restores "applovin".
        Ads.NetworkAds = "irnSrc";
        try {
            MainActivity ironSource = Robolectric.setupActivity(MainActivity.class);
            assertTrue(((LinearLayout) ironSource.findViewById(R.id.adContainer)).getChildAt(0) instanceof IronSourceBannerLayout);
        } finally {
            Ads.NetworkAds = "applovin";
        }
        MainActivity appLovin = Robolectric.setupActivity(MainActivity.class);
        // With "applovin", the banner is a MaxAdView.
        assertTrue(((LinearLayout) appLovin.findViewById(R.id.adContainer)).getChildAt(0) instanceof MaxAdView);
    }
}
