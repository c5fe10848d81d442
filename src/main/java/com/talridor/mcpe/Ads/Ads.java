/*
 * Routes banner and interstitial ad requests to one of two mediation SDKs, AppLovin MAX or
 * ironSource, based on the static NetworkAds string. The public entry points dispatch to private
 * per-network methods that share the static adView and interstitialAd fields, so each AppLovin
 * load replaces the previous ad object. loadInters preloads an interstitial that showInter
 * displays later, while loadInters1 loads one and displays it as soon as it is ready. Every
 * interstitial listener requests a new ad after a load failure, and the preloading variants also
 * do so after the ad is closed.
 */
package com.talridor.mcpe.Ads;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talridor.mcpe.R;

public class Ads {
    /**
     * Every dispatcher compares this with equals. Only the exact, case-sensitive value "irnSrc"
     * selects ironSource; any other value, including the default, selects AppLovin. A null value
     * would throw NullPointerException.
     */
    public static String NetworkAds = "applovin";
    public static String newAppStatus = "off";
    public static String app_key = "YOUR_IRONSOURCE_APP_KEY";
    public static String applovinBanner = "YOUR_APPLOVIN_BANNER_ID";
    public static String applovinInter = "YOUR_APPLOVIN_INTERSTITIAL_ID";
    public static String applovinMREC = "YOUR_APPLOVIN_MREC_ID";
    /**
     * Placement name passed to ironSource when the banner is loaded.
     */
    public static String is_Banner = "DefaultBanner";
    /**
     * Placement name used when an ironSource interstitial is shown or its capping is checked.
     */
    public static String is_Inter = "DefaultInterstitial";
    public static String new_package_name = "";

    /**
     * These hold the latest AppLovin banner and interstitial, and the AppLovin loaders overwrite
     * them on each call. showApplovin reads interstitialAd, which stays null until an AppLovin
     * interstitial load has started.
     */
    private static MaxAdView adView;
    private static MaxInterstitialAd interstitialAd;

    /**
     * Expects linearLayout to contain a LinearLayout with id adContainer. The chosen network's
     * banner becomes its first child, so repeated calls add further banners instead of replacing
     * the earlier one.
     */
    public static void showBanner(Activity activity, LinearLayout linearLayout) {
        System.out.println(NetworkAds);

        if (NetworkAds.equals("irnSrc")) {
            irnSrcBanner(activity,linearLayout);

        } else {
            applovinBanner(activity,linearLayout);
        }
    }

    /**
     * Preloads the interstitial without showing it; showInter displays it later. On AppLovin,
     * showInter expects this or loadInters1 to have run first, because showApplovin calls a method
     * on interstitialAd.
     */
    public static void loadInters(final Activity activity) {
        System.out.println(NetworkAds);

        if (NetworkAds.equals("irnSrc")) {
            irnSrcInter(activity);
        }
        else {
            applovinInter(activity);
        }
    }

    /**
     * Loads and shows in one step: the ad appears as soon as the network reports it ready, without
     * a later showInter call.
     */
    public static void loadInters1(final Activity activity) {

        System.out.println(NetworkAds);
        if (NetworkAds.equals("irnSrc")) {
            irnSrcInter1(activity);
        }
        else {
            applovinInter1(activity);
        }
    }
    /**
     * Shows whatever interstitial the selected network has pending. On AppLovin, if the ad is not
     * ready yet, it logs a message instead of showing.
     */
    public static void showInter(final Activity activity)
    {
        if (NetworkAds.equals("irnSrc")) {
            showIrnSrc(activity);
        }
        else {
            showApplovin();
        }
    }

    private static void applovinBanner(Activity activity,LinearLayout linearLayout) {
        // Each call creates a new view and stores it in the shared adView field, replacing the
        // reference to any earlier banner.
        adView = new MaxAdView(applovinBanner, MaxAdFormat.BANNER, activity);

        LinearLayout layout = linearLayout.findViewById(R.id.adContainer);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 places the banner above the container's existing children. The width fills the
        // parent and the height wraps the ad.
        layout.addView(adView, 0, layoutParams);
        adView.loadAd();
    }

    /**
     * Each call creates a new interstitial instance and keeps it in interstitialAd. The listener
     * reloads by calling this method again, which swaps in a fresh instance rather than reusing
     * this one.
     */
    private static void applovinInter(final Activity activity) {
        interstitialAd = new MaxInterstitialAd(applovinInter, activity);
        interstitialAd.setListener(
                new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        // A failed load starts another load right away on a new instance, so an ad
                        // can still be ready for the next showInter.
                        applovinInter(activity);

                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(final MaxAd ad) {
                        applovinInter(activity);

                    }



                    @Override
                    public void onAdExpanded(final MaxAd ad) {

                    }


                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        // Once the displayed ad is dismissed, the next one is preloaded for the
                        // following showInter call.
                        applovinInter(activity);
                    }
                });
        interstitialAd.loadAd();
    }
    private static void showApplovin()
    {
        // isReady guards against showing before the load has finished; in that case only a debug
        // line is logged.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            Log.d("Error", "Failed to load Interstitial Ad, wait until the initialization completed");
        }

    }


    private static void irnSrcBanner(Activity activity,LinearLayout linearLayout) {
        LinearLayout layout = linearLayout.findViewById(R.id.adContainer);
        // The banner uses the standard ironSource BANNER size. It is loaded under the is_Banner
        // placement only after it has been attached to the container.
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(banner, 0, layoutParams);
        IronSource.loadBanner(banner,is_Banner);
    }

    private static void irnSrcInter(final Activity activity)
    {
        // setInterstitialListener installs a single listener for ironSource interstitials. Calling
        // this therefore replaces a listener set by irnSrcInter1, and each reload inside it
        // installs a fresh listener before loading again.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // called when Interstitial Ad is loaded successfully.
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // called when Interstitial Ad fails to load
                irnSrcInter(activity);
                System.out.println("Intersitial Failed to Load");
            }

            @Override
            public void onInterstitialAdOpened() {
                //ad displayed
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                //ad displayed successfully
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                //failed to display ad
                irnSrcInter(activity);
                System.out.println("Show interstitial not available");
            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {
                //dismissed interstitial ad
                irnSrcInter(activity);
            }
        });
        // The load starts only after the listener is set, so the ready and failure callbacks reach
        // it.
        IronSource.loadInterstitial();
        IronSource.isInterstitialPlacementCapped(is_Inter);

    }




    private static void showIrnSrc(Activity activity)
    {
        // Relies on an interstitial loaded earlier by irnSrcInter or irnSrcInter1. The listener
        // installed at that time receives the show callbacks.
        IronSource.showInterstitial(is_Inter);
    }

    /**
     * Uses the same load sequence as irnSrcInter, but its listener shows the ad as soon as it is
     * ready and does not reload after it closes.
     */
    private static void irnSrcInter1(final Activity activity)
    {
        IronSource.setInterstitialListener(new InterstitialListener() {
            // Showing inside the ready callback is what makes this variant display the ad
            // immediately.
            @Override
            public void onInterstitialAdReady() {
                // called when Interstitial Ad is loaded successfully.
                IronSource.showInterstitial(is_Inter);
            }

            // On a load or show failure this listener is replaced by the preloading irnSrcInter
            // listener. The retried ad is then kept for showInter instead of being shown
            // automatically.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // called when Interstitial Ad fails to load
                irnSrcInter(activity);
                System.out.println("Intersitial Failed to Load");
            }

            @Override
            public void onInterstitialAdOpened() {
                //ad displayed
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                //ad displayed successfully
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                //failed to display ad
                irnSrcInter(activity);
                System.out.println("Show interstitial not available");
            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {
                //dismissed interstitial ad
            }
        });
        IronSource.loadInterstitial();
        IronSource.isInterstitialPlacementCapped(is_Inter);

    }

    // loads an interstitial and shows it as soon as it is ready
    private static void applovinInter1(final Activity activity) {
        // Replaces the shared interstitialAd, so any ad preloaded by applovinInter is no longer
        // reachable through that field when showInter runs.
        interstitialAd = new MaxInterstitialAd(applovinInter, activity);
        interstitialAd.setListener(
                new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        // This check reads the shared field, so it tests this instance only while
                        // no other loader has replaced it.
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();

                        }


                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        // Both failure paths switch to applovinInter, so the retried ad is
                        // preloaded for showInter rather than shown when it arrives.
                        applovinInter(activity);

                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        applovinInter(activity);
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(final MaxAd ad) {

                    }



                    @Override
                    public void onAdExpanded(final MaxAd ad) {

                    }


                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        
                    }
                });
        interstitialAd.loadAd();
    }
}
