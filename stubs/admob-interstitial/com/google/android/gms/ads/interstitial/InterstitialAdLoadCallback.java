// Stand-in for the AdMob interstitial API (com.google.android.gms.ads.interstitial, ads 19.7+), which
// the served play-services-ads-lite 19.0.1 lacks. The ad service can't be reached from here: no ad
// ever fills.
// InterstitialAdLoadCallback: hears whether an interstitial loaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
