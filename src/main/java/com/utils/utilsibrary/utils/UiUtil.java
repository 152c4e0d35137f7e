/*
 * Converts dip to pixels and tints an activity's status bar.
 */
package com.utils.utilsibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/** 界面尺寸与状态栏 */
public class UiUtil {

    public static int dip2Px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        // This flag is required for setStatusBarColor to take effect. With it, the window draws
        // the system bar background itself.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
