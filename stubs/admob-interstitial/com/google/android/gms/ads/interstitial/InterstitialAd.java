// Stand-in for the AdMob interstitial API (com.google.android.gms.ads.interstitial, ads 19.7+), which
// the served play-services-ads-lite 19.0.1 lacks. The ad service can't be reached from here: no ad
// ever fills.
// InterstitialAd: load() always reports "no fill" on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** AdMob's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * The context, adUnitId and adRequest are ignored; AdMob sends a real request for that ad
     * unit.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    public abstract void show(Activity activity);
}
