// Stand-in for the VR show SDK's ClientVRShowEventListener: events of a running show.
package com.zhongqu.core.vrshow.client;

public interface ClientVRShowEventListener {

    void onVRShowStateChanged(int vrState, int reason);

    void onHangUp();

    void onClickGoods(String goods);

    void handleVRShowEvent(String event);
}
