/*
 * FMHttpUtils calls exactly one of these per request, on its worker thread, and passes -1 to
 * onError when an exception occurs.
 */
package com.norbetor.android.data;

import java.net.HttpURLConnection;

/**
 * http请求回调：200 时 onFinish，其他状态码或网络失败时 onError
 */
public interface FMCallBackListener {

    void onFinish(HttpURLConnection urlConnection, byte[] bytes);

    void onError(int errorCode);
}
