/*
 * Draws the splash screen's dot bar into a bitmap and samples one pixel per dot to find the black
 * one. It checks a 300 ms bounce, that stopping and detaching freeze the dot, and the measured
 * height.
 */
package com.obvilor.girlsnumber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LF_ConverterDotsProgressBarTest {

    /** Draws the bar and returns the index of its black dot (radius 5, margin 7), or -1. */
    private static int filledDot(LF_ConverterDotsProgressBar bar, int dots) {
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Dots are 10 px across with 7 px gaps and are centred. For 4 dots on a 200 px bar, start
        // = (200 - 40 - 21) / 2 = 69.5, and each next dot lies 17 px further.
        float start = (bar.getWidth() - 10f * dots - 7f * (dots - 1)) / 2;
        for (int i = 0; i < dots; i++) {
            if (bitmap.getPixel((int) (start + 17 * i), bar.getHeight() / 2) == Color.BLACK) {
                return i;
            }
        }
        return -1;
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void dotBouncesEvery300msStopsAndSizesToItsRadius() {
        LF_SplashScreenActivity splash = Robolectric.buildActivity(LF_SplashScreenActivity.class).setup().get();
        LF_ConverterDotsProgressBar bar = (LF_ConverterDotsProgressBar) ((RelativeLayout) splash.findViewById(R.id.ll_main)).getChildAt(1);

        // One step per 300 ms, reversing at each end: up from 0 to 3, down to 0, then up again.
        int[] expected = {0, 1, 2, 3, 2, 1, 0, 1};
        assertEquals(expected[0], filledDot(bar, 4));
        for (int i = 1; i < expected.length; i++) {
            // 299 ms must not move the dot and the next 1 ms must, which pins the period to
            // exactly 300.
            idle(299);
            assertEquals(expected[i - 1], filledDot(bar, 4));
            idle(1);
            assertEquals(expected[i], filledDot(bar, 4));
        }

        bar.stop();
        // Three would-be steps after stop leave the dot at 1, where the sequence ended.
        idle(900);
        assertEquals(1, filledDot(bar, 4));

        bar.setDotsCount(1);
        bar.start();
        for (int i = 0; i < 3; i++) {
            idle(300);
            assertEquals(0, filledDot(bar, 1));
        }

        // Closing the screen detaches the bar, which ends its loop.
        bar.setDotsCount(4);
        idle(300);
        // The restarted loop picks up the new count of 4 and moves the dot from 0 to 1 before the
        // bar is detached.
        assertEquals(1, filledDot(bar, 4));
        ((ViewGroup) bar.getParent()).removeView(bar);
        idle(900);
        assertEquals(1, filledDot(bar, 4));

        bar.setPadding(0, 3, 0, 4);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Radius 5 gives a diameter of 10; adding padding 3 and 4 makes 17. The 200 px width does
        // not change it.
        assertEquals(5 * 2 + 3 + 4, bar.getMeasuredHeight());
    }
}
