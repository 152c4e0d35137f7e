/*
 * Keeps one instance, created at class load, whose public retrofitManager is shared by every
 * caller. It stays null until someone assigns it.
 */
package com.utils.utilsibrary.singleton;

import com.misarex.okhttplibrary.http.HttpRetrofitManager;

/** 线上基础信息共享状态 */
public class OnlineBaseInfoSingleton {
    private static final OnlineBaseInfoSingleton instance = new OnlineBaseInfoSingleton();

    public HttpRetrofitManager retrofitManager;

    public static OnlineBaseInfoSingleton getInstance() {
        return instance;
    }
}
