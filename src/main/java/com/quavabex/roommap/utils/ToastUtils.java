package com.quavabex.roommap.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast is shared so that rapid calls replace the text instead of queueing.
 */
public class ToastUtils {


    private static Toast toast;


    public static void showToast(Context context, String msg) {

        if (toast == null) {
            // Built with the application context of the first call, so no screen is kept.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

}
