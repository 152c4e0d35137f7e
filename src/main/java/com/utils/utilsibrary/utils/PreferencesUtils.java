/*
 * Wraps one SharedPreferences file, named by PREFERENCE_NAME and opened in private mode, with
 * static typed getters and setters. Every write ends in commit, which writes synchronously and
 * returns whether it succeeded.
 */
package com.utils.utilsibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences 读写 */
public class PreferencesUtils {

    /**
     * This field is public and not final. Changing it sends every later call to another
     * preferences file, and values written under the old name stay in that file.
     */
    public static String PREFERENCE_NAME = "common";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return get(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key yields null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return get(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // This getter takes no default. A missing key yields -1, which cannot be told apart from a
        // stored -1.
        return get(context).getInt(key, -1);
    }

    public static boolean putLong(Context context, String key, long value) {
        return get(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return get(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return get(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    /**
     * Unlike the put methods, this does not return the commit result.
     */
    public static void remove(Context context, String key) {
        get(context).edit().remove(key).commit();
    }
}
