// Stand-in for the VR show SDK's ZQVRShowManager (sign-in): no sign-in server is reached; after
// init, a user id with a token signs in (state 3, connected) and an empty one does not (state 1).
// A token whose session was signed out (logout) has expired: signing in with it again reports
// onTokenExpired, and the signed-in session's listener hears the sign-out as state 1.
package com.zhongqu.vrshowlibrary;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import com.zhongqu.core.login.ConnectionEventListener;
import com.zhongqu.core.vrshow.client.ClientVRShow;

public class ZQVRShowManager {

    private static final ClientVRShow client = new ClientVRShow();
    private static String serverUrl;
    private static String userId;
    private static String token;
    private static final Set<String> expiredTokens = new HashSet<>();
    private static ConnectionEventListener signedIn;

    public static void init(Context context, String baseUrl) {
        serverUrl = baseUrl;
    }

    public static void login(String userId, String token, ConnectionEventListener listener) {
        if (expiredTokens.contains(token)) {
            listener.onTokenExpired();
            return;
        }
        boolean connected = serverUrl != null && userId != null && !userId.isEmpty()
                && token != null && !token.isEmpty();
        ZQVRShowManager.userId = connected ? userId : null;
        ZQVRShowManager.token = connected ? token : null;
        signedIn = connected ? listener : null;
        listener.onConnectionStateChanged(connected ? 3 : 1, 0);
    }

    public static void logout() {
        if (token != null) {
            expiredTokens.add(token);
        }
        userId = null;
        token = null;
        ConnectionEventListener listener = signedIn;
        signedIn = null;
        if (listener != null) {
            listener.onConnectionStateChanged(1, 0);
        }
    }

    public static boolean isSignedIn() {
        return userId != null;
    }

    public static ClientVRShow getClient() {
        return client;
    }
}
