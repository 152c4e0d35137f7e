/*
 * Shows a VR session inside a WebView as a platform view. The creation arguments give the base URL
 * and two maps of responder and user details, which are copied into JSON objects and passed with
 * the WebView to ZQVRShowManager's client. Session events are forwarded to Dart through the
 * channel owned by the shared VrMethodHandler. dispose hangs up, tears the WebView down, releases
 * the session and logs out.
 */
package com.example.zq_vr_plugin.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.zq_vr_plugin.plugins.VrMethodHandler;
import com.zhongqu.core.view.client.ClientVRShowConfig;
import com.zhongqu.core.vrshow.client.ClientVRShowEventListener;
import com.zhongqu.vrshowlibrary.ZQVRShowManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VrView implements PlatformView {

    private static final String TAG = "ZQ_ClientVRShow";

    private Map<String, Object> params;
    private VrMethodHandler vrMethodHandler;

    private WebView webView;
    private Context context;

    public VrView(
            Context context,
            int id,
            BinaryMessenger binaryMessenger,
            VrMethodHandler vrMethodHandler,
            Object args) {

        // Without creation arguments nothing is built and webView stays null, so getView returns
        // null and dispose returns at once.
        if (args == null) {
            return;
        }

        this.context = context;
        this.vrMethodHandler = vrMethodHandler;
        // The arguments arrive through StandardMessageCodec, so a Dart map comes in as a Map; the
        // keys read later are "url", "responderInfoMap" and "userInfoMap".
        this.params = (Map<String, Object>) args;

        this.webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on before the WebView is handed to showVR.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initVrOptions();
    }

    private void initVrOptions() {
        JSONObject responderInfo = new JSONObject();
        JSONObject userInfo = new JSONObject();

        try {
            // Each map is optional, and an absent one leaves its JSON object empty. A
            // JSONException stops the copying, but the config is still built with whatever was
            // copied.
            if (this.params.get("responderInfoMap") != null) {
                Set<Map.Entry<String, Object>> entries = ((Map<String, Object>) this.params.get("responderInfoMap")).entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    responderInfo.put(entry.getKey(), entry.getValue());
                }
            }

            if (this.params.get("userInfoMap") != null) {
                Set<Map.Entry<String, Object>> entries = ((Map<String, Object>) this.params.get("userInfoMap")).entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    userInfo.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Auto start is turned off, and a missing "url" key passes a null base URL to the builder.
        ClientVRShowConfig clientVRShowConfig = new ClientVRShowConfig.Builder()
                .setBaseUrl((String) this.params.get("url"))
                .setExtraInfo("")
                .setResponderInfo(responderInfo)
                .setUserInfo(userInfo)
                .setAutoStartVRShow(false)
                .build();

        ZQVRShowManager.getClient().showVR(clientVRShowConfig, webView, new ClientVRShowEventListener() {

            // VRShow状态发生改变进入回调，返回状态常量和错误原因
            @Override
            public void onVRShowStateChanged(int vrState, int reason) {
                Log.i(TAG, "vr show state:" + vrState + ",reason:" + reason);

                // State changes reach Dart as method "onVRShowStateChanged" with a map holding
                // "state" and "reason". Goods clicks reach it as "onClickGoods" with the goods
                // string, while hang-ups and other events are not forwarded.
                Map<String, Integer> vrShowState = new HashMap<>();
                vrShowState.put("state", vrState);
                vrShowState.put("reason", reason);
                vrMethodHandler.getMethodChannel().invokeMethod("onVRShowStateChanged", vrShowState);
            }

            @Override
            public void onHangUp() {
            }

            @Override
            public void onClickGoods(String goods) {
                vrMethodHandler.getMethodChannel().invokeMethod("onClickGoods", goods);
            }

            @Override
            public void handleVRShowEvent(String event) {
            }

        });
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void dispose() {
        // A view made without creation arguments started nothing.
        if (webView == null) {
            return;
        }
        // 挂断
        ZQVRShowManager.getClient().hangUp();

        // The WebView is cleared and destroyed after the hang-up and before the session is
        // released, and once destroyed it cannot be used again.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearHistory();
        webView.clearAnimation();
        webView.removeAllViews();
        webView.destroy();

        ZQVRShowManager.getClient().releaseVRShow();

        // This is the same ZQVRShowManager.logout call that login makes when the connection
        // reaches state 1.
        ZQVRShowManager.logout();
    }
}
