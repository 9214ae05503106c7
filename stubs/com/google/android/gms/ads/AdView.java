// Stand-in for the ad service's banner view: no ad network is reachable here, so loadAd only logs
// the request and the view stays empty. Only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs, where the real view fetches a banner.
     */
    public void loadAd(AdRequest request) {
        Log.i(InterstitialAd.TAG, "banner: no ad network, not loaded");
    }
}
