/*
 * Static helpers that read and write small app settings in two private SharedPreferences files.
 * "prefTipFav" holds a favourite-tip flag, and "prefFirstDate" holds a first-date string plus a
 * first-time flag. Each save uses apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.obvilor.girlsnumber;

import android.content.Context;
import android.content.SharedPreferences;

public class LF_TipPref
{
    public static void saveFavTip(Context context, boolean isFavTip)
    {
        final SharedPreferences pref = context.getSharedPreferences("prefTipFav", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("tip",isFavTip);
        edit.apply();
    }

    public static boolean getFavTip(Context context)
    {
        final SharedPreferences pref = context.getSharedPreferences("prefTipFav", Context.MODE_PRIVATE);
        // Returns false until saveFavTip has stored a value.
        final boolean isFavTip = pref.getBoolean("tip", false);
        return isFavTip;
    }
    public static void saveFirstDate(Context context, String first_date)
    {
        final SharedPreferences pref = context.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putString("first_date",first_date);
        edit.apply();
    }

    public static String getFirstDate(Context context)
    {
        final SharedPreferences pref = context.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        // Returns an empty string until saveFirstDate has stored one.
        final String first_date = pref.getString("first_date", "");
        return first_date;
    }

    /**
     * fisFirst must not be null, since it is unboxed for putBoolean.
     */
    public static void saveIsFirstTime(Context context, Boolean fisFirst)
    {
        final SharedPreferences pref = context.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("first",fisFirst);
        edit.apply();
    }

    public static Boolean getIsFirstTime(Context context)
    {
        final SharedPreferences pref = context.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as the first time until saveIsFirstTime
        // stores false.
        final Boolean first = pref.getBoolean("first",true);
        return first;
    }
}
