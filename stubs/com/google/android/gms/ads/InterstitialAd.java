// Stand-in for the ad service's InterstitialAd: no ad network is reachable here, so loadAd only
// logs the request and no ad is ever loaded or shown. Only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "AdStandIn";
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial " + adUnitId + ": no ad network, not loaded");
    }

    /**
     * Always false here; the real one returns true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(TAG, "interstitial " + adUnitId + ": show");
    }
}
