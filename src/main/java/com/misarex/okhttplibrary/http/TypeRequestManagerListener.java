/*
 * Success also receives the type string given to the subscriber.
 */
package com.misarex.okhttplibrary.http;

/**  请求 - 回调统一处理 */
public interface TypeRequestManagerListener {
    void onSuccess(String result, String type);
    void onFail(NetBaseStatus netBaseStatus);
}
