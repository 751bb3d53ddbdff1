// Stand-in for the AdMob interstitial API (com.google.android.gms.ads.interstitial, ads 19.7+), which
// the served play-services-ads-lite 19.0.1 lacks. The ad service can't be reached from here: no ad
// ever fills.
// LoadAdError: why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
