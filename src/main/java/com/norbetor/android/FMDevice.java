/*
 * Static holder for the screen's DisplayMetrics; it stays null until something assigns it.
 */
package com.norbetor.android;

import android.util.DisplayMetrics;

/**
 * 设备信息，FMMapSDK.init 时写入屏幕参数
 */
public class FMDevice {

    public static DisplayMetrics sDisplayMetrics;
}
