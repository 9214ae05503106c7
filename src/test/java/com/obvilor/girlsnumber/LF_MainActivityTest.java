/*
 * Reaches the profile pager as a user does: a grid cell is tapped, and the intent the grid started
 * builds LF_MainActivity. Its static helpers are shared with the fragment and network tests. The
 * tests check page contents, swiping, the back button and the wake locks.
 */
package com.obvilor.girlsnumber;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LF_MainActivityTest {

    /** Taps the grid's cell at position and starts the pager with the intent the grid sent. */
    static ActivityController<LF_MainActivity> pagerController(LF_firstActivity grid, int position) {
        ((GridView) grid.findViewById(R.id.grid_view)).performItemClick(null, position, position);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(LF_MainActivity.class, intent).setup();
    }

    static LF_MainActivity openPager(int position) {
        return pagerController(LF_firstActivityTest.createGrid(), position).get();
    }

    static LF_FirstFragment page(LF_MainActivity activity, int position) {
        return (LF_FirstFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.dataPager + ":" + position);
    }

    private static void assertShowsProfile(LF_MainActivity activity, int position) {
        View view = page(activity, position).getView();
        LF_data data = LF_firstActivity.listData.get(position);
        assertEquals(data.getName(), LF_firstActivityTest.text(view, R.id.tvName));
        assertEquals(data.getAge(), LF_firstActivityTest.text(view, R.id.tvAge));
        assertEquals(data.getCity(), LF_firstActivityTest.text(view, R.id.tvCity));
        assertEquals(data.getHobby(), LF_firstActivityTest.text(view, R.id.tvHobby));
        // 90x120 px pictures fit a (320 - 120) px box on the default screen: 150x200.
        assertEquals(150, view.findViewById(R.id.image_container).getLayoutParams().width);
        assertEquals(200, view.findViewById(R.id.image_container).getLayoutParams().height);
    }

    @Test
    public void pagerShowsTheTappedProfileAndSwipes() {
        // Positions 0 and 5 show that the pager opens at the tapped cell, not always at the first.
        for (int position : new int[] {0, 5}) {
            LF_MainActivity activity = openPager(position);
            ViewPager pager = (ViewPager) activity.findViewById(R.id.dataPager);
            // One page per profile in the grid's static listData.
            assertEquals(32, pager.getAdapter().getCount());
            assertEquals(position, pager.getCurrentItem());
            assertShowsProfile(activity, position);

            pager.setCurrentItem(position + 1);
            // Idling runs the work the page change posted before the new page is checked.
            ShadowLooper.idleMainLooper();
            assertShowsProfile(activity, position + 1);

            page(activity, position + 1).getView().findViewById(R.id.img_back).performClick();
            // The page's back button finishes the hosting activity, not just the page.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void gridPagerAndPageHoldTheWakeLockOnlyWhileResumed() {
        ActivityController<LF_firstActivity> grid = LF_firstActivityTest.gridController();
        ActivityController<LF_MainActivity> pager = pagerController(grid.get(), 3);
        LF_FirstFragment page = page(pager.get(), 3);
        // Two rounds prove the locks are taken again on resume, not just held once from creation.
        for (int i = 0; i < 2; i++) {
            assertTrue(grid.get().wakeLock.isHeld() && pager.get().wakeLock.isHeld() && page.wakeLock.isHeld());
            // Pausing the pager also pauses its page fragment, so all three locks must drop.
            pager.pause();
            grid.pause();
            assertFalse(grid.get().wakeLock.isHeld() || pager.get().wakeLock.isHeld() || page.wakeLock.isHeld());
            grid.resume();
            pager.resume();
        }
    }
}
