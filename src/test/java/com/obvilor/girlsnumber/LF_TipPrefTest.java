/*
 * Checks LF_TipPref's three stored values and their defaults. Also checks that creating the grid
 * writes today's date and clears the first-time flag only when that flag is set.
 */
package com.obvilor.girlsnumber;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LF_TipPrefTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Uses the same formatter as the grid, so the strings compare equal on the same day.
     */
    private final String today = LF_Progress_Activity.getFormattedCurrentDate();

    @Test
    public void storesAndReadsBackEachValue() {
        // Defaults before any save: false, an empty string and true.
        assertFalse(LF_TipPref.getFavTip(context));
        assertEquals("", LF_TipPref.getFirstDate(context));
        assertTrue(LF_TipPref.getIsFirstTime(context));

        LF_TipPref.saveFavTip(context, true);
        LF_TipPref.saveFirstDate(context, today);
        LF_TipPref.saveIsFirstTime(context, false);
        assertTrue(LF_TipPref.getFavTip(context));
        assertEquals(today, LF_TipPref.getFirstDate(context));
        assertFalse(LF_TipPref.getIsFirstTime(context));
        assertEquals(2, context.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void gridStoresTheFirstDateOnlyOnItsFirstLaunch() {
        // Not the first launch: the grid leaves the date alone.
        LF_TipPref.saveIsFirstTime(context, false);
        LF_firstActivityTest.createGrid();
        // With the flag cleared, the grid writes no date, so the default remains.
        assertEquals("", LF_TipPref.getFirstDate(context));

        LF_TipPref.saveIsFirstTime(context, true);
        LF_firstActivityTest.createGrid();
        // The grid stored today's dd-MM-yyyy date and cleared the flag, so a later launch leaves
        // the date alone.
        assertEquals(today, LF_TipPref.getFirstDate(context));
        assertFalse(LF_TipPref.getIsFirstTime(context));
    }
}
