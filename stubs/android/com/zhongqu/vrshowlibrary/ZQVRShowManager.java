// Stand-in for the VR show SDK's ZQVRShowManager (sign-in): no sign-in server is reached; after
// init, a user id with a token signs in (state 3, connected) and an empty one does not (state 1).
package com.zhongqu.vrshowlibrary;

import android.content.Context;

import com.zhongqu.core.login.ConnectionEventListener;
import com.zhongqu.core.vrshow.client.ClientVRShow;

public class ZQVRShowManager {

    private static final ClientVRShow client = new ClientVRShow();
    private static String serverUrl;
    private static String userId;

    public static void init(Context context, String baseUrl) {
        serverUrl = baseUrl;
    }

    public static void login(String userId, String token, ConnectionEventListener listener) {
        boolean connected = serverUrl != null && userId != null && !userId.isEmpty()
                && token != null && !token.isEmpty();
        ZQVRShowManager.userId = connected ? userId : null;
        listener.onConnectionStateChanged(connected ? 3 : 1, 0);
    }

    public static void logout() {
        userId = null;
    }

    public static boolean isSignedIn() {
        return userId != null;
    }

    public static ClientVRShow getClient() {
        return client;
    }
}
