package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * All accessors here use the private file named by APP_CONNECT_PREFS, except getAllSongs and
 * setAllSongs, which use the default shared preferences. ALL_SONG is therefore never seen by
 * getStringSetting. PathPreferences opens the same file name, so both classes share one key space.
 */
public class ConnectPreferenceUtils {


    /** Name of the shared preferences file. */
    public static final String APP_CONNECT_PREFS = "ConnectPreferences";


    /**
     * Get Int setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            The Name of the Preference entry we're looking for
     * @return The value of the requested setting
     */
    public static int getIntSetting(final Context context,
                                    final String settingName) {
        Log.e("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        // A key written by putStringSetting and read here throws rather than falling back to 15.
        return settings.getInt(settingName, 15);
    }


    /**
     * Returns "" both when ALL_SONG was never written and when an empty string was stored.
     */
    public static String getAllSongs(Context context) {
        // Reads the default preferences, not APP_CONNECT_PREFS, so it must stay paired with
        // setAllSongs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("ALL_SONG", "");
    }

    /**
     * Store an Int setting in preferences.
     *
     * @param context
     *            the context
     * @param settingName
     *            The name of the setting we're to store
     * @param settingValue
     *            The value to store for this setting
     */
    public static void putIntSetting(final Context context,
                                     final String settingName, final int settingValue) {
        Log.e("Utils", "Saving:" + settingName + ":" + settingValue);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putInt(settingName, settingValue);
        // commit() writes synchronously on the calling thread, so a read right after this call
        // sees the new value.
        editor.commit();
    }


    /**
     * Store a String setting in preferences.
     *
     * @param context
     *            the context
     * @param settingName
     *            The name of the setting we're to store
     * @param settingValue
     *            The value to store for this setting
     */
    public static void putStringSetting(final Context context,
                                        final String settingName, final String settingValue) {
        Log.d("Utils", "Saving:" + settingName + ":" + settingValue);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(settingName, settingValue);
        editor.commit();
    }

    /**
     * Writes to the default preferences, the same store getAllSongs reads. A null value removes
     * the key, and getAllSongs then returns "".
     */
    public static void setAllSongs(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("ALL_SONG", value).commit();
    }


    /**
     * Save int setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            the setting name
     * @param settingValue
     *            the setting value
     */
    public static void saveIntSetting(final Context context,
                                      final String settingName, final int settingValue) {
        // Writes the same file and key as putIntSetting and storeIntSetting. Whichever of the
        // three runs last wins.
        Log.e("Utils", "Saving:" + settingName + ":" + settingValue);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putInt(settingName, settingValue);
        editor.commit();
    }

    /**
     * Save string setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            the setting name
     * @param settingValue
     *            the setting value
     */
    public static void saveStringSetting(final Context context,
                                         final String settingName, final String settingValue) {
        // Shares the file with putStringSetting, storeStringSetting and writeStringSetting, so all
        // four overwrite one another on the same key.
        Log.e("Utils", "Saving:" + settingName + ":" + settingValue);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(settingName, settingValue);
        editor.commit();
    }

    /**
     * Gets the string setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            the setting name
     * @return the string setting
     */
    public static String getStringSetting(final Context context,
                                          final String settingName) {
        Log.d("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        // An absent key and a stored empty string both come back as "".
        return settings.getString(settingName, "");
    }

    /**
     * Identical in effect to putIntSetting and saveIntSetting.
     */
    public static void storeIntSetting(final Context context,
                                       final String settingName, final int settingValue) {
        Log.e("Utils", "Saving:" + settingName + ":" + settingValue);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putInt(settingName, settingValue);
        editor.commit();

    }


    /**
     * Store a String setting in preferences.
     *
     * @param context
     *            the context
     * @param settingName
     *            The name of the setting we're to store
     * @param settingValue
     *            The value to store for this setting
     */
    public static void storeStringSetting(final Context context,
                                          final String settingName, final String settingValue) {

        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(settingName, settingValue);
        editor.commit();
    }




    /**
     * Get Int setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            The Name of the Preference entry we're looking for
     * @return The value of the requested setting
     */
    public static int getIntOrZero(final Context context,
                                   final String settingName) {
        // Returns 0 for an absent key, so a stored 0 cannot be told apart from "never set".
        Log.e("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        return settings.getInt(settingName, 0);
    }

    /**
     * Store a String setting in preferences.
     *
     * @param context
     *            the context
     * @param settingName
     *            The name of the setting we're to store
     * @param settingValue
     *            The value to store for this setting
     */
    public static void writeStringSetting(final Context context,
                                          final String settingName, final String settingValue) {

        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(settingName, settingValue);
        editor.commit();
    }

    /**
     * Get Int setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            The Name of the Preference entry we're looking for
     * @return The value of the requested setting
     */
    public static int getIntValue(final Context context,
                                  final String settingName) {
        Log.e("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        // Same file and default as getIntOrZero, so both return the same value for any key.
        return settings.getInt(settingName, 0);
    }

    /**
     * Get String setting.
     *
     * @param context
     *            the context
     * @param settingName
     *            The Name of the Preference entry we're looking for
     * @return The value of the requested setting
     */

    public static String getStringValue(final Context context,
                                        final String settingName) {
        Log.e("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        return settings.getString(settingName, "");
    }

    /**
     * The "abc" default lets a caller tell an absent key from a stored empty string, which
     * getStringSetting cannot.
     */
    public static String getStringWithDefault(final Context context,
                                        final String settingName) {
        Log.e("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        // A stored value of exactly "abc" looks the same as an absent key.
        return settings.getString(settingName, "abc");
    }



    /**
     * Gets the string value.
     *
     * @param context
     *            the context
     * @param settingName
     *            the setting name
     * @return the string value
     */
    public static String getStringValueAlt(final Context context,
                                           final String settingName) {
        Log.e("Utils", "Get:" + settingName);
        final SharedPreferences settings = context.getSharedPreferences(
                APP_CONNECT_PREFS, Context.MODE_PRIVATE);
        // Same file and default as getStringSetting and getStringValue.
        return settings.getString(settingName, "");
    }
}
