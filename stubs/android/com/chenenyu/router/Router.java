/*
 * Stand-in for the chenenyu Router library (com.chenenyu.router.Router), which no registry here
 * serves: build(route).with(key, value).go(context) starts the app's activity whose @Route names
 * that route, with the extras; a route this app does not hold is logged and does nothing.
 */
package com.chenenyu.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.annotation.Route;

import java.io.Serializable;

public class Router {
    private static final String TAG = "Router";
    private final String route;
    private final Bundle extras = new Bundle();

    private Router(String route) {
        this.route = route;
    }

    public static Router build(String route) {
        return new Router(route);
    }

    public Router with(String key, Object value) {
        if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else {
            // Any other value is cast to Serializable, so a value that is not Serializable throws
            // ClassCastException here.
            extras.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    public void go(Context context) {
        Class<?> target = find(context);
        if (target == null) {
            Log.w(TAG, "no activity for route " + route);
            return;
        }
        Intent intent = new Intent(context, target).putExtras(extras);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Class<?> find(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) {
                return null;
            }
            for (ActivityInfo info : activities) {
                Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                Route r = c.getAnnotation(Route.class);
                if (r != null && r.value().equals(route)) {
                    return c;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.w(TAG, e);
        }
        return null;
    }
}
