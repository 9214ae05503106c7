/*
 * Shows a non-cancelable error alert when a received broadcast finds the network down, and its OK
 * button checks again. onReceive hands off to checkNetwork, which calls displayAlert only when
 * LF_Progress_Activity.isNetworkConnected reports no connection.
 */
package com.obvilor.girlsnumber;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class LF_NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts without extras are ignored.
        if(intent.getExtras() != null) {
            checkNetwork(context);
        }
    }

    public void checkNetwork( Context context) {

        if(!LF_Progress_Activity.isNetworkConnected(context)) {
            String status = "No Internet Connection Please Try Again....!!";
            displayAlert(context,"Error",status);
        }
    }

    public void displayAlert(final Context context,String title, String statusMessage){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(statusMessage)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.text_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The check runs before the dialog closes. If the device is still
                                // offline, a new alert opens as this one closes, so the user stays
                                // blocked until the connection returns.
                                checkNetwork(context);
                                dialog.cancel();
                            }
                        }).show();
    }
}
