/*
 * Loads and shows Google Mobile Ads interstitials kept in the static interstitialAd field. A
 * counter stored in SharedPreferences lets the interval path show an ad at most on every fifth
 * call. Each successful load stores the ad and attaches a full-screen callback that clears the
 * field once the ad is shown and requests the next ad after dismissal or a show failure. Requests
 * and direct shows are skipped when Configs.SHOW_INTERSTITIAL is false, but the interval path
 * still shows any ad that is already loaded.
 */
package com.talridor.mcpe.Ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talridor.mcpe.Configs;

public class AwoInterstitialAds {
    public static String TAG="Ads interstitial ";
  public static  InterstitialAd interstitialAd;
 /**
  * Working copy of the stored counter, set only in ShowInterstitialWithInterval.
  */
 public static int i;
    public static final String KEY_INT = "KEY_ADMOB";
    public static final String KEY_RATE = "KEY_RATE";

    /**
     * The load is asynchronous: this returns at once, and the ad can be shown only after
     * onAdLoaded runs. A load failure leaves the field null and does not retry.
     */
    public static void AdmobInterstitialRequest(final Activity activity)
    {
        if (Configs.SHOW_INTERSTITIAL) {
            // test ad unit id
            InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd minterstitialAd) {
                    interstitialAd = minterstitialAd;
                    Log.i(TAG, "onAdLoaded");
                    super.onAdLoaded(interstitialAd);
                    // The callback is attached before any show so that the dismissal, failure and
                    // shown events reach it.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            //after ads dissmise it call method again for next interstitial
                            AdmobInterstitialRequest(activity);
                            Log.d(TAG, "The ad was closed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d(TAG, "The interstitial ad failed to show.");
                            Log.d(TAG, adError.toString());
                            // The failed ad is not shown again; a fresh one is requested.
                            interstitialAd = null;
                            AdmobInterstitialRequest(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitialAd = null;
                            Toast.makeText(activity, "Now Ad Showing!", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "The ad was shown.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    interstitialAd = null;

                }
            });
        }
    }


    /**
     * When nothing is loaded, this only starts a load. The ad is not shown in this call, but a
     * later call can show it.
     */
    public static  void ShowInterstitialAds(Activity activity)
    {
        if (Configs.SHOW_INTERSTITIAL) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                AdmobInterstitialRequest(activity);
            }
        }
    }

    // save count in shared pref

    public static void PutSharedPrefForAdmob(Activity myActivity, int admob) {
        // All three helpers open the same private preferences name built from the package name, so
        // they share one counter. commit writes synchronously.
        SharedPreferences sharedPref = myActivity.getSharedPreferences(myActivity.getPackageName()
                + "_sharedAdmob.xml", myActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(AwoInterstitialAds.KEY_INT, admob);
        editor.commit();
    }

    public static int GetSharedPrefForAdmob(Activity myActivity) {
        SharedPreferences sharedPref = myActivity.getSharedPreferences(myActivity.getPackageName()
                + "_sharedAdmob.xml", myActivity.MODE_PRIVATE);
        // Returns 0 when the key is absent, which is also the state right after
        // ClearSharedPrefForAdmob.
        return sharedPref.getInt(AwoInterstitialAds.KEY_INT, 0);
    }


    public static void ClearSharedPrefForAdmob(Activity myActivity) {
        SharedPreferences sharedPref = myActivity.getSharedPreferences(myActivity.getPackageName()
                + "_sharedAdmob.xml", myActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // clear removes every key in this preferences file, not only KEY_INT.
        editor.clear();
        editor.commit();
    }


    public static void ShowInterstitialWithInterval(final Activity activity) {
        // Example: starting from 0, the first four calls raise the count to 1, 2, 3 and 4. The
        // fifth call sees 4, resets the count to 0 and shows an ad. The reset happens even when no
        // ad is loaded, and no load is requested here.
        if (GetSharedPrefForAdmob(activity) >= 4) {
            ClearSharedPrefForAdmob(activity);
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                if (Configs.SHOW_INTERSTITIAL) {
                    // no ad loaded yet; nothing to do
                }
            }

        } else {
            i = GetSharedPrefForAdmob(activity);
            i++;

            PutSharedPrefForAdmob(activity, i);
        }
    }
}
