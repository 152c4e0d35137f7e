/*
 * Shows short toasts through one shared Toast. It is created with the first caller's context and
 * then reused with new text, so each call replaces the message; empty text is ignored.
 */
package com.utils.utilsibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
   * 功能： 显示Toast控制类
   */
public class ToastUtils {

    private static Toast toast = null;

    public static void showToast(Context context, String text) {
        if(TextUtils.isEmpty(text))
            return;
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

}
