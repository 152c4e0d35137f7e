/*
 * Thin wrappers over android.util.Log for errors and info.
 */
package com.norbetor.android.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class FMLog {

    public static void le(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null message is still
        // logged.
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
