// Stand-in for AppLovin MAX, which can't be had here.
package com.applovin.mediation;

public interface MaxAd {
}
