/*
 * Carries a request failure to listeners: message, server code as text, success and
 * connection-error flags, and raw data, though toString leaves data out.
 */
package com.misarex.okhttplibrary.http;

/** 返回错误信息状态 */

public class NetBaseStatus {

    public String msg;  // 错误描述
    public String code; // 错误码
    public boolean succ;// 是否成功 （ 保留字段，不同的接口，成功状态可能不同，具体根据业务区分）
    public boolean isConnetError; // 是否网络连接错误
    public String data;

    @Override
    public String toString() {
        return "NetBaseStatus{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", succ=" + succ +
                ", isConnetError=" + isConnetError +
                '}';
    }
}
