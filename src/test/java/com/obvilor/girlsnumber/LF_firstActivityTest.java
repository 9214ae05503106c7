/*
 * Checks the grid launcher screen and its behaviour. This covers its 32 profile cells and
 * pictures, the device id it logs, and that a second creation does not grow the static list. It
 * also covers cell taps opening the pager with the position as the id extra, the double back press
 * that exits, and the more menu's intents. gridController, createGrid and text are reused by the
 * other tests.
 */
package com.obvilor.girlsnumber;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LF_firstActivityTest {

    static ActivityController<LF_firstActivity> gridController() {
        // The grid logs a hash of ANDROID_ID while it is created, so the id must be set before
        // setup.
        LF_AppStart.setDeviceId(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LF_firstActivity.class).setup();
    }

    static LF_firstActivity createGrid() {
        return gridController().get();
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsEveryProfileWithItsPicture() throws Exception {
        // Glide outlives a test in this sandbox; a load left unfinished by an earlier test would
        // hold this one's picture, so it starts afresh.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // Reflection with setAccessible reaches tearDown whatever its visibility; null is the
        // receiver for a static method.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        LF_firstActivity activity = createGrid();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        LF_AppStart.awaitPictures(grid);

        assertEquals(32, grid.getCount());
        // With the grid unscrolled, child index equals adapter position, so child 1 is the second
        // profile.
        View cell = grid.getChildAt(1);
        assertEquals("Tara", text(cell, R.id.tv_name));
        assertEquals("Relationship", text(cell, R.id.tvHobby));
        assertEquals("ahemadabad", text(cell, R.id.tvCity));
        assertNotNull(((ImageView) cell.findViewById(R.id.iv_item)).getDrawable());
        // Expects "Device Id: " plus md5 of the id set in gridController, upper-cased.
        assertTrue(ShadowLog.getLogsForTag("mye").stream().anyMatch(
                log -> log.msg.equals("Device Id: " + LF_firstActivity.md5("9774d56d682e549c").toUpperCase())));
    }

    @Test
    public void gridHoldsTheProfilesOnceWhenCreatedAgain() {
        createGrid();
        GridView grid = (GridView) createGrid().findViewById(R.id.grid_view);
        assertEquals(32, grid.getCount());
        // listData is static and outlives the activity, so a second onCreate must not append
        // another 32.
        assertEquals(32, LF_firstActivity.listData.size());
    }

    @Test
    public void tappingACellOpensThatProfile() {
        LF_firstActivity activity = createGrid();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        for (int position : new int[] {1, 4}) {
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own intent.
            grid.performItemClick(grid.getChildAt(position), position, position);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(LF_MainActivity.class.getName(), started.getComponent().getClassName());
            // The position travels as the int extra "id"; -1 would mean it was missing.
            assertEquals(position, started.getIntExtra("id", -1));
        }
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        String hint = RuntimeEnvironment.getApplication().getString(R.string.msg_click_to_exit);
        LF_firstActivity activity = createGrid();
        View back = activity.findViewById(R.id.img_back);
        back.performClick();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Exactly 2000 ms later the window has passed, so the second tap only shows the hint
        // again.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        back.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // 1999 ms after that hint, the press counts as the second, so the activity finishes.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        back.performClick();
        assertTrue(activity.isFinishing());

        activity = createGrid();
        // The system back button follows the same rule as img_back.
        activity.onBackPressed();
        // The toast count is cumulative within the test: two from before plus this one.
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the more menu, taps the item and returns what it started; the menu is closed. */
    private static Intent moreMenu(LF_firstActivity activity, int item) {
        activity.findViewById(R.id.img_more).performClick();
        // The more button must open the popup before its items can be tapped.
        assertTrue(activity.pwindow.isShowing());
        activity.pwindow.getContentView().findViewById(item).performClick();
        assertFalse(activity.pwindow.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreMenuSharesRatesAndShowsMoreApps() {
        LF_firstActivity activity = createGrid();
        Intent chooser = moreMenu(activity, R.id.layout_share_app);
        // Sharing is wrapped in a chooser whose EXTRA_INTENT carries the plain-text send.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Download " + activity.getString(R.string.app_name)
                + " http://play.google.com/store/apps/details?id=com.obvilor.girlsnumber", send.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = moreMenu(activity, R.id.layout_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store's details URI for this package directly.
        assertEquals(Uri.parse("market://details?id=com.obvilor.girlsnumber"), rate.getData());

        Intent more = moreMenu(activity, R.id.layout_more_app);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens whatever URI the string resource more holds.
        assertEquals(Uri.parse(activity.getString(R.string.more)), more.getData());
    }
}
