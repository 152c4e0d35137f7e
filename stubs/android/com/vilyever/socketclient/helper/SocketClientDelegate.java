/*
 * Stand-in for the AndroidSocketClient library's delegate (not served by any registry):
 * the callbacks SocketClientNet implements.
 */
package com.vilyever.socketclient.helper;

import com.vilyever.socketclient.SocketClient;

public interface SocketClientDelegate {
    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, SocketResponsePacket responsePacket);
}
