/*
 * Returns the Android release string from Build.VERSION.RELEASE, unparsed.
 */
package com.utils.utilsibrary.utils;

import android.os.Build;

/** 系统信息 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
