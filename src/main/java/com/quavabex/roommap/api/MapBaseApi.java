/*
 * Returns the HTTP manager stored in the MapSingleTon instance, null if none has been set there.
 */
package com.quavabex.roommap.api;

import com.misarex.okhttplibrary.http.HttpRetrofitManager;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.util.Map;

public class MapBaseApi {
    private static Map<String, Object> pubMap;

    public static HttpRetrofitManager getRetrofitManager() {
        return MapSingleTon.getInstance().retrofitManager;
    }
}
