// Stand-in for the VR show SDK's ConnectionEventListener: sign-in state changes
// (1 not connected, 3 connected) and token expiry.
package com.zhongqu.core.login;

public interface ConnectionEventListener {

    void onConnectionStateChanged(int curConnectionState, int vrConnectKickoffReason);

    void onTokenExpired();
}
