/*
 * Checks the connectivity receiver that the grid and pager register. It must be registered for
 * CONNECTIVITY_ACTION while its activity lives and unregistered on destroy. A broadcast must open
 * the error alert only when the device is offline and the intent carries an extra. Connectivity is
 * faked through Robolectric's ConnectivityManager shadow, and dialogs are counted around each
 * broadcast.
 */
package com.obvilor.girlsnumber;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LF_NetworkChangeReceiverTest {

    private static boolean registered(LF_NetworkChangeReceiver receiver) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Identity comparison: it must be this activity's own receiver instance, registered
            // for this action.
            if (wrapper.broadcastReceiver == receiver && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return true;
            }
        }
        return false;
    }

    private static void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        assertEquals(online, LF_Progress_Activity.isNetworkConnected(app));
    }

    /** Sends a connectivity broadcast and returns how many dialogs it opened. */
    private static int broadcast(boolean withExtras) {
        int shown = ShadowDialog.getShownDialogs().size();
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (withExtras) {
            // Offline with no extra opens no alert; with this extra it opens one.
            intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Robolectric delivers broadcasts on the main looper, so idle before counting.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getShownDialogs().size() - shown;
    }

    @Test
    public void offlineBroadcastShowsTheAlertUntilBackOnline() {
        ActivityController<LF_firstActivity> grid = LF_firstActivityTest.gridController();
        ActivityController<LF_MainActivity> pager = LF_MainActivityTest.pagerController(grid.get(), 0);
        assertTrue(registered(grid.get().networkChangeReceiver));
        assertTrue(registered(pager.get().networkChangeReceiver));
        // Destroying the pager unregisters its receiver, so later broadcasts reach only the
        // grid's, and one alert means one receiver fired.
        pager.pause().stop().destroy();
        assertFalse(registered(pager.get().networkChangeReceiver));

        // Still online, so even with the extra nothing opens.
        assertEquals(0, broadcast(true));
        setOnline(false);
        assertEquals(0, broadcast(false));
        assertEquals(1, broadcast(true));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(alert).getMessage().toString());
        // Not cancelable, so back or an outside tap does not dismiss it.
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals(grid.get().getString(R.string.text_ok), alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Pressing OK while still offline closes this alert and opens a fresh one, which stays up.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(alert.isShowing());

        setOnline(true);
        // Once online again, the same broadcast opens nothing.
        assertEquals(0, broadcast(true));
        // Destroying the grid as well must leave neither receiver registered.
        grid.pause().stop().destroy();
        assertFalse(registered(grid.get().networkChangeReceiver));
    }
}
