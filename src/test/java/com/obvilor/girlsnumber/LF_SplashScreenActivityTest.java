/*
 * Checks the splash screen: its title and dot bar, the interstitial load it logs, and that it
 * starts the grid exactly 4000 ms after onCreate and finishes. Pressing back first must start
 * nothing and release the wake lock.
 */
package com.obvilor.girlsnumber;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LF_SplashScreenActivityTest {

    @Test
    public void splashShowsTitleAndDotsThenOpensTheGridAfterFourSeconds() {
        // Read before setup, so the wait below is measured from the activity's creation.
        long created = SystemClock.uptimeMillis();
        LF_SplashScreenActivity splash = Robolectric.buildActivity(LF_SplashScreenActivity.class).setup().get();
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.title)).getText().toString());
        assertTrue(((RelativeLayout) splash.findViewById(R.id.ll_main)).getChildAt(1) instanceof LF_ConverterDotsProgressBar);
        // The first log line proves loadAd ran during setup.
        assertEquals("interstitial interstitial-stand-in: no ad network, not loaded",
                ShadowLog.getLogsForTag("AdStandIn").get(0).msg);

        // The delay counts from onCreate; the first frames have already moved the clock on a little.
        ShadowLooper.idleMainLooper(created + 3999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // peek leaves the queue untouched, so the get below still sees the intent.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond reaches 4000 and must fire the delayed start.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LF_firstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No ad was loaded, so show() was not reached.
        assertEquals(1, ShadowLog.getLogsForTag("AdStandIn").size());
    }

    @Test
    public void backDuringTheSplashOpensNothingAndReleasesTheWakeLock() {
        ActivityController<LF_SplashScreenActivity> controller = Robolectric.buildActivity(LF_SplashScreenActivity.class).setup();
        LF_SplashScreenActivity splash = controller.get();
        assertTrue(splash.wakeLock.isHeld());
        // Back comes before destroy, and the delayed start must be cancelled, as the 4000 ms idle
        // below shows.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        // The lock held since setup must be released by the time the activity is destroyed.
        assertFalse(splash.wakeLock.isHeld());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
