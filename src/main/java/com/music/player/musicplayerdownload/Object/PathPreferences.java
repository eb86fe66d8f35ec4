package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.music.player.musicplayerdownload.R;

/**
 * Uses the same "ConnectPreferences" file as ConnectPreferenceUtils. A key written through either
 * class is visible to the other.
 */
public class PathPreferences {


    /**
     * Must stay equal to ConnectPreferenceUtils.APP_CONNECT_PREFS for the two classes to keep
     * sharing values.
     */
    public static final String APP_EQ_PREFS = "ConnectPreferences";


    /**
     * An absent key returns the resource id R.drawable.background_2, so callers always get a value
     * they can pass where a drawable id is expected.
     */
    public static int getIntPref(final Context context,
                                 final String prefName) {
        final SharedPreferences settings = context.getSharedPreferences(
                APP_EQ_PREFS, Context.MODE_PRIVATE);
        // A key stored as a non-int makes getInt throw ClassCastException rather than return the
        // default.
        return settings.getInt(prefName, R.drawable.background_2);
    }

    /**
     * Get String setting.
     *
     * @param context
     *            the context
     * @param prefName
     *            The Name of the Preference entry we're looking for
     * @return The value of the requested setting
     */
    public static String getStringPref(final Context context,
                                       final String prefName) {
        Log.e("Utils", "Get:" + prefName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_EQ_PREFS, Context.MODE_PRIVATE);
        return settings.getString(prefName, "");
    }

    /**
     * Set Int preference.
     *
     * @param context
     *            the context
     * @param prefName
     *            The name of the preference we're to set
     * @param setting
     *            The setting to put with this preference
     */
    public static void putIntPref(final Context context,
                                  final String prefName, final int setting) {
        final SharedPreferences settings = context.getSharedPreferences(
                APP_EQ_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putInt(prefName, setting);
        editor.commit();
    }

    /**
     * Set String preference.
     *
     * @param context
     *            the context
     * @param prefName
     *            The name of the preference we're to set
     * @param setting
     *            The setting to put with this preference
     */
    public static void putStringPref(final Context context,
                                     final String prefName, final String setting) {
        Log.e("Utils", "Saving:" + prefName + ":" + setting);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_EQ_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(prefName, setting);
        editor.commit();
    }

    /**
     * PREF_PATHS lives in the default preferences, not in APP_EQ_PREFS. Returns "" when the key
     * was never set.
     */
    public static String getPathsPref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("PREF_PATHS", "");
    }



    public static void setPathsPref(Context context, String setting) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A null setting removes the key, and getPathsPref then returns "".
        prefs.edit().putString("PREF_PATHS", setting).commit();
    }


}
