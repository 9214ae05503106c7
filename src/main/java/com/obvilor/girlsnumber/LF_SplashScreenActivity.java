/*
 * Shows a splash screen for 4 seconds, then opens LF_firstActivity and shows a full-screen ad if
 * the ad has finished loading. onCreate starts loading the ad, keeps the screen on and posts the
 * delayed launch on handler, and onDestroy drops that pending launch. A full wake lock is held
 * from onResume to onPause, and the keep-screen-on flag is cleared in both onStop and onDestroy.
 */
package com.obvilor.girlsnumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LF_SplashScreenActivity extends Activity {

    /**
     * Delay in milliseconds before the next screen opens.
     */
    private static int SPLASH_TIME_OUT = 4000;
    RelativeLayout ll_main;
    TextView txt_title;
    InterstitialAd mInterstitialAd;
    TextView title;
    PowerManager.WakeLock wakeLock;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lf_splash_screen);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(this.getString(R.string.full_ad_unit_id));
        AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(request);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ll_main = (RelativeLayout) findViewById(R.id.ll_main);

        title = (TextView) findViewById(R.id.title);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");


            handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Intent in = new Intent(LF_SplashScreenActivity.this, LF_firstActivity.class);
                        startActivity(in);
                        // If the ad is still loading when the delay ends, it is skipped rather
                        // than waited for.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        // Because the splash finishes here, pressing back on the next screen does
                        // not return to it.
                        finish();
                    }
                }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A splash left before its delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }
}
