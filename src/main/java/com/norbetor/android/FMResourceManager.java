/*
 * Keeps only the application context taken from the context passed in, so passing an Activity does
 * not keep that Activity alive.
 */
package com.norbetor.android;

import android.content.Context;

/**
 * SDK资源管理，持有初始化时的应用上下文
 */
public class FMResourceManager {

    private final Context context;

    FMResourceManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
