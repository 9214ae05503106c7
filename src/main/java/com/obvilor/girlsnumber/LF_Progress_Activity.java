/*
 * Stateless helpers shared by the activities; getFormattedDate and getFromDateString both go
 * through DATE_FORMAT, so a stored day string always parses back with the same pattern.
 */
package com.obvilor.girlsnumber;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Static helpers: the network check, the date-only format that the first-launch date is stored
 * in, and the short hint toast.
 */
public class LF_Progress_Activity {

    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves all callers.
     * The pattern has no time part, so printing drops the time of day and parsing gives midnight.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("dd-MM-yyyy");

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as offline rather
        // than throwing.
        return info != null && info.isConnected();
    }

    public static String getFormattedDate(long millis) {
        return DATE_FORMAT.print(millis);
    }

    public static String getFormattedCurrentDate() {
        return getFormattedDate(System.currentTimeMillis());
    }

    // Start of that day in the default time zone.
    public static DateTime getFromDateString(String date) {
        // Text not in dd-MM-yyyy form makes Joda throw IllegalArgumentException.
        return DATE_FORMAT.parseDateTime(date);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
