/*
 * Reads the screen size in pixels from the context's display metrics and returns it as a Point of
 * width and height.
 */
package com.utils.utilsibrary.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** 屏幕尺寸 */
public class DensityUtil {

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
