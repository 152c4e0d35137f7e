/*
 * Publishes the application Context statically in onCreate; it stays null before that.
 */
package com.utils.utilsibrary.app;

import android.app.Application;
import android.content.Context;

public class CommonApp extends Application {
    public static Context commonAppContext;
    @Override
    public void onCreate() {
        super.onCreate();
        commonAppContext=getApplicationContext();
    }
}
