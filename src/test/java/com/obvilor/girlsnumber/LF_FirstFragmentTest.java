/*
 * Opens profile pages through LF_MainActivityTest's grid and pager helpers and checks the
 * get-number button. Position 1 shows the number; position 5 shows a countdown whose fields are
 * turned back into seconds and compared with the unlock time. A second test checks picture scaling
 * and dp conversion at xxhdpi.
 */
package com.obvilor.girlsnumber;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LF_FirstFragmentTest {

    private static Dialog getNumber(int position) {
        LF_MainActivity activity = LF_MainActivityTest.openPager(position);
        LF_MainActivityTest.page(activity, position).getView().findViewById(R.id.btn_get_number).performClick();
        // Idles so any work the click posted has run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static long countdownSeconds(Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        long days = Long.parseLong(LF_firstActivityTest.text(view, R.id.tv_day));
        long hours = Long.parseLong(LF_firstActivityTest.text(view, R.id.tv_hour));
        long minutes = Long.parseLong(LF_firstActivityTest.text(view, R.id.tv_minute));
        long seconds = Long.parseLong(LF_firstActivityTest.text(view, R.id.tv_seconds));
        // Out-of-range fields would make the sum below ambiguous. For example, 2 d 3 h 4 m 5 s
        // gives ((2*24+3)*60+4)*60+5 = 183845 s.
        assertTrue(hours < 24 && minutes < 60 && seconds < 60);
        return ((days * 24 + hours) * 60 + minutes) * 60 + seconds;
    }

    @Test
    public void firstThreeShowTheNumberLaterOnesCountDownToTheirDay() {
        Dialog number = getNumber(1);
        assertEquals(LF_firstActivity.listData.get(1).getNumber(), LF_firstActivityTest.text(number.getWindow().getDecorView(), R.id.tv_number));
        number.findViewById(R.id.tv_ok).performClick();
        assertFalse(number.isShowing());

        // The first date is today, so position 5 unlocks at its start plus 3 days.
        long unlock = LF_Progress_Activity.getFromDateString(LF_Progress_Activity.getFormattedCurrentDate()).plusDays(3).getMillis();
        int shown = ShadowDialog.getShownDialogs().size();
        Dialog countdown = getNumber(5);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // The countdown layout has no tv_number, which tells it apart from the number dialog.
        assertNull(countdown.findViewById(R.id.tv_number));
        long left = countdownSeconds(countdown);
        // Two seconds of slack cover the time between the dialog reading the clock and this check.
        assertTrue(Math.abs(left - (unlock - System.currentTimeMillis()) / 1000) <= 2);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // One second of looper time must tick the countdown down by exactly one.
        assertEquals(left - 1, countdownSeconds(countdown));
        countdown.findViewById(R.id.tv_ok).performClick();
        assertFalse(countdown.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void picturesFitTheScreenBoxAndDpConvertsByDensity() {
        LF_FirstFragment page = LF_MainActivityTest.page(LF_MainActivityTest.openPager(0), 0);
        // 1080 px wide screen: the box is 960.
        Bitmap wide = page.bitmapResize(Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888));
        // The longer side sets the factor, 960 / 1200 = 0.8, so 1200x800 becomes 960x640 and keeps
        // its 3:2 ratio.
        assertEquals(960, wide.getWidth());
        assertEquals(640, wide.getHeight());
        // The tall picture gets the same factor from its height, so 800x1200 becomes 640x960.
        Bitmap tall = page.bitmapResize(Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888));
        assertEquals(640, tall.getWidth());
        assertEquals(960, tall.getHeight());

        // xxhdpi means density 3, so 10 dp is 30 px. 1.5 dp is 4.5 px and must come out as 5, so
        // halves round up rather than truncate.
        assertEquals(30f, LF_FirstFragment.convertDpToPixel(10), 0f);
        assertEquals(5f, LF_FirstFragment.convertDpToPixel(1.5f), 0f);
    }
}
