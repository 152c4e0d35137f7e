// Stand-in for the VR show SDK's show client (renderer): loads the show page into the WebView it
// is given and reports show states (0 idle, 1 ready, 2 showing; reason 0 none, 1 not signed in).
// The page reports a goods tap through the JavaScript interface "vrShow": clickGoods(goods JSON).
package com.zhongqu.core.vrshow.client;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zhongqu.core.view.client.ClientVRShowConfig;
import com.zhongqu.vrshowlibrary.ZQVRShowManager;

public class ClientVRShow {

    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_SHOWING = 2;
    private static final int REASON_NOT_SIGNED_IN = 1;

    private ClientVRShowEventListener listener;

    public void showVR(ClientVRShowConfig config, WebView webView, ClientVRShowEventListener listener) {
        this.listener = listener;
        if (!ZQVRShowManager.isSignedIn()) {
            listener.onVRShowStateChanged(STATE_IDLE, REASON_NOT_SIGNED_IN);
            return;
        }
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void clickGoods(String goods) {
                if (ClientVRShow.this.listener != null) {
                    ClientVRShow.this.listener.onClickGoods(goods);
                }
            }
        }, "vrShow");
        webView.loadUrl(config.getBaseUrl());
        listener.onVRShowStateChanged(config.isAutoStartVRShow() ? STATE_SHOWING : STATE_READY, 0);
    }

    public void hangUp() {
        if (listener != null) {
            listener.onHangUp();
            listener.onVRShowStateChanged(STATE_IDLE, 0);
        }
    }

    public void releaseVRShow() {
        listener = null;
    }
}
