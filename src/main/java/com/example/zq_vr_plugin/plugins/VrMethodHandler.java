/*
 * Answers Dart calls on the "zq_vr_plugin" channel by finding a method declared in this class
 * whose name matches the call and whose parameters are a MethodCall and a Result, and invoking it
 * reflectively. The handler methods drive ZQVRShowManager: init with a base URL, login with a user
 * id and token, and hangup. getMethodChannel hands out the same channel object, so views can send
 * events back to Dart over it. The constructor registers the handler, so the instance receives
 * calls as soon as it is built.
 */
package com.example.zq_vr_plugin.plugins;

import android.content.Context;
import android.util.Log;

import com.zhongqu.core.login.ConnectionEventListener;
import com.zhongqu.vrshowlibrary.ZQVRShowManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;

public class VrMethodHandler implements MethodChannel.MethodCallHandler {

    private static final String TAG = "zq_vr_plugin";
    private static final String CHANNEL_NAME = "zq_vr_plugin";

    private final Context context;
    private final MethodChannel methodChannel;

    public VrMethodHandler(BinaryMessenger messenger, Context context) {
        this.context = context;

        methodChannel = new MethodChannel(messenger, CHANNEL_NAME);
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG, "onMethodCall -> method:" + call.method + ", arguments:" + call.arguments);

        // Dispatch by name to the public handler method with the same name
        try {
            // getDeclaredMethod finds only methods declared in this class with exactly these two
            // parameter types, so renaming a handler method renames the Dart-side call. Unknown
            // names are answered as not implemented.
            Method method = VrMethodHandler.class.getDeclaredMethod(call.method, MethodCall.class, MethodChannel.Result.class);
            method.invoke(this, call, result);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "|method=" + call.method + "|arguments=" + call.arguments + "|error=" + e);
            result.notImplemented();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "|method=" + call.method + "|arguments=" + call.arguments + "|error=" + e);
            result.error("error", e.toString(), null);
        } catch (Exception e) {
            Log.e(TAG, "|method=" + call.method + "|arguments=" + call.arguments + "|error=" + e);
            result.error("error", String.valueOf(e.getCause() != null ? e.getCause() : e), null);
        }
    }

    /**
     * 挂断
     */
    public void hangup(MethodCall call, MethodChannel.Result result) {
        ZQVRShowManager.getClient().hangUp();

        result.success(true);
    }

    /**
     * 初始化
     */
    public void init(MethodCall call, MethodChannel.Result result) {
        // The call's arguments are the base URL string itself, not a map of named values.
        String baseUrl = call.arguments();

        ZQVRShowManager.init(context, baseUrl);

        result.success(0);
    }

    /**
     * 登录
     */
    public void login(MethodCall call, final MethodChannel.Result result) {
        final String userId = getMethodParams(call, result, "userId");
        final String token = getMethodParams(call, result, "token");
        // A missing value has already been answered with an error by getMethodParams, so the call
        // stops here without starting a login.
        if (userId == null || token == null) {
            return;
        }

        // The result is answered from the listener, not here, so the Dart future stays pending
        // until state 3, state 1 or token expiry arrives.
        ZQVRShowManager.login(userId, token, new ConnectionEventListener() {

            // The call is answered once; later state changes and expiry are only logged.
            private boolean answered;

            // Flutter accepts only one reply per Result, so this flag turns later callbacks into
            // no-ops instead of a second reply.
            private void answer(boolean signedIn) {
                if (!answered) {
                    answered = true;
                    result.success(signedIn);
                }
            }

            /**
             * 登陆状态变化监听
             * @param curConnectionState    目前状态
             * @param vrConnectKickoffReason    变化的原因
             */
            @Override
            public void onConnectionStateChanged(int curConnectionState, int vrConnectKickoffReason) {
                Log.d(TAG, "vr show connection state:" + curConnectionState + ",reason:" + vrConnectKickoffReason);
                // Only the first state 3 or 1 answers the call; every other state is only logged.
                switch (curConnectionState) {
                    case 3:
                        answer(true);
                        break;
                    case 1:
                        ZQVRShowManager.logout();
                        answer(false);
                        break;
                }
            }

            /**
             * token 过期，请重新获取 token 登录
             */
            @Override
            public void onTokenExpired() {
                answer(false);
            }

        });

    }

    /**
     * Reads a named argument as the type the caller assigns it to. When the argument is absent or
     * null, it answers the call with a "Missing parameter" error carrying details 5 and still
     * returns null, so callers must check for null and stop rather than reply again.
     */
    public static <T> T getMethodParams(MethodCall call, MethodChannel.Result result, String paramsName) {
        T value = call.argument(paramsName);

        if (value == null) {
            result.error("Missing parameter", "Cannot find parameter `" + paramsName + "` or `" + paramsName + "` is null!", 5);
            Log.e(TAG, "|method=" + call.method + "|arguments=null");
        }

        return value;
    }

    public MethodChannel getMethodChannel() {
        return methodChannel;
    }

}
