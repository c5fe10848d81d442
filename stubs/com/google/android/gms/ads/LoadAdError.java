// Stand-in for Google Mobile Ads (AdMob), which can't be had here: no load ever fails with one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Fixed text; real errors carry their own message.
     */
    public String getMessage() {
        return "No ad loaded";
    }
}
