/*
 * Receives a successful request's data string, or a failure status.
 */
package com.misarex.okhttplibrary.http;

/**  请求 - 回调统一处理 */
public interface RequestManagerListener {
    void onSuccess(String result);
    void onFail(NetBaseStatus netBaseStatus);
}
