/*
 * Receives one HTTP response body from an RxJava request, unwraps its JSON envelope of code, msg
 * and data, and routes the outcome to one of two callback interfaces. An empty type selects the
 * plain listener; otherwise the typed listener is called and gets type back. Transport errors
 * arrive through onError and become a NetBaseStatus with a user-facing message. Server codes other
 * than 200 become failures too, except 402, which is broadcast as a token-expiry event instead.
 */
package com.misarex.okhttplibrary.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**  网络请求 - 成功/失败信息统一处理 */

public class OnSubscriberSucAndFault extends Subscriber<ResponseBody> {

    private static final String TAG = "OnSubscriberSucAndFault";
    private Context context;
    private String type ;

    private RequestManagerListener requestManagerListener;

    private TypeRequestManagerListener requestManagerTypeListener;
    public OnSubscriberSucAndFault(RequestManagerListener requestManagerListener, Context context) {
        this.requestManagerListener = requestManagerListener;
        this.context = context;
    }

    public OnSubscriberSucAndFault(RequestManagerListener requestManagerListener) {
        this.requestManagerListener = requestManagerListener;
    }

    /**
     * Only this constructor sets type, and a non-empty type sends every callback to the typed
     * listener.
     */
    public OnSubscriberSucAndFault(TypeRequestManagerListener requestManagerListener, String type) {
        this.requestManagerTypeListener = requestManagerListener;
        this.type  =type;
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    /** 请求失败 统一处理 */
    @Override
    public void onError(Throwable e) {
        NetBaseStatus baseStatus = new NetBaseStatus();
        
        if (e instanceof SocketTimeoutException) { // 请求超时
            baseStatus.msg = "请求超时";

        } else if (e instanceof ConnectException) {// 网络连接失败
            baseStatus.msg = "网络连接超时";

        } else if (e instanceof SSLHandshakeException) {//  连接失败

        } else if (e instanceof HttpException) {
            baseStatus.msg = "网络连接失败，请稍后重试";
            
        } else {
            baseStatus.msg = "网络连接失败，请稍后重试";
        }

        Log.e("ProgressSubscriber", "error:" + e.getMessage());

        if (TextUtils.isEmpty(type)){
            requestManagerListener.onFail(baseStatus);
        } else {
            requestManagerTypeListener.onFail(baseStatus);
        }
    }

    /** 请求成功 */
    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // string() reads the whole body at once, and the body can be read only once.
            String result = responseBody.string();
            JSONObject jb = new JSONObject(result) ;
            // A missing code or msg key, or a body that is not JSON, throws and ends in the catch
            // block below.
            int status = jb.getInt("code") ;
            String msg = jb.getString("msg") ;

            if (status == 200) {

                if (jb.isNull("data")){

                    if (TextUtils.isEmpty(type)){
                        requestManagerListener.onSuccess(msg);
                    } else {
                        requestManagerTypeListener.onSuccess(msg,type);
                    }

                } else {

                    // getString on an object value returns its JSON text, so an empty object
                    // compares equal to "{}".
                    String data_body = jb.getString("data") ;
                    if ("{}".equals(data_body)){
                        // For an empty data object the plain listener gets an empty string, while
                        // the typed listener gets msg.
                        if (TextUtils.isEmpty(type)){
                            requestManagerListener.onSuccess("");
                        } else {
                            requestManagerTypeListener.onSuccess(msg,type);
                        }
                    } else {
                        if (TextUtils.isEmpty(type)){
                            requestManagerListener.onSuccess(data_body);
                        } else {
                            requestManagerTypeListener.onSuccess(data_body,type);
                        }
                    }
                }
            }else if(status == 402){//用于token过期
                // Token expiry is only broadcast, and neither listener is called for this
                // response.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TOKEN_FAIL));
            } else {
                NetBaseStatus baseStatus = new NetBaseStatus();
                baseStatus.msg = msg;
                // The numeric code is kept as text, e.g. 500 becomes "500".
                baseStatus.code = status+"";
                if (TextUtils.isEmpty(type)){
                    requestManagerListener.onFail(baseStatus);
                } else {
                    requestManagerTypeListener.onFail(baseStatus);
                }
            }

        } catch (Exception e) {
            // Parse failures report a status whose fields are all unset: null msg and code, false
            // flags.
            NetBaseStatus baseStatus = new NetBaseStatus();
            Log.e(TAG, e.getMessage());
            if (TextUtils.isEmpty(type)){
                requestManagerListener.onFail(baseStatus);
            } else {
                requestManagerTypeListener.onFail(baseStatus);
            }
            e.printStackTrace();
        }
    }
}
