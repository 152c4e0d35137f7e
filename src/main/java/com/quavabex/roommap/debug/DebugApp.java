package com.quavabex.roommap.debug;

import android.app.Application;

/**
 * Application class that adds nothing beyond the platform's own onCreate.
 */
public class DebugApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
