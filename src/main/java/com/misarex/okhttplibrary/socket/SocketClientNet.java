/*
 * Keeps one shared socket connection in static fields and tracks whether it is connected.
 * startSocketClient replaces any existing client, connects to an address read from system
 * properties, and registers a delegate whose connect and disconnect callbacks update the
 * isConnection flag. socketSendMessage writes through the current client, and closeGameSocket
 * tears it down. All state is static, so every caller in the process shares the same client and
 * flag.
 */
package com.misarex.okhttplibrary.socket;

import android.util.Log;

import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.IOException;

/**  socket 请求 */

public class SocketClientNet {


    public static SocketClient socketClient;
    public static SocketClientDelegate delegate;
    public static boolean isIsConnection() {
        return isConnection;
    }

    public static void setIsConnection(boolean isConnection) {

        SocketClientNet.isConnection = isConnection;

    }

    public static boolean isConnection = false;

    /**  初始化socket */
    public static boolean startSocketClient() throws IOException {
        // Each call closes the previous client, builds a fresh one and replaces the static reference.
        closeGameSocket();
        socketClient = new SocketClient();

        // The system properties socket.ip and socket.port override the defaults, and the timeout
        // is 15 000 ms.
        socketClient.getAddress().setRemoteIP(System.getProperty("socket.ip", "203.0.113.10"));
        socketClient.getAddress().setRemotePort(System.getProperty("socket.port", "10010"));
        socketClient.getAddress().setConnectionTimeout(15 * 1000);
        socketClient.setCharsetName("UTF-8");

        socketClient.connect();
        delegate = new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {

                Log.d("melog", "gamesocket连接成功");
                setIsConnection(true);

            }

            @Override
            public void onDisconnected(SocketClient client) {
                Log.d("melog", "gamesocket连接断开");
                setIsConnection(false);

            }

            @Override
            public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {

                responsePacket.getMessage();
            }
        };

        socketClient.registerSocketClientDelegate(delegate);
        // The delegate is registered after connect(), and the result is only the flag's value at
        // this moment, which the callbacks may change later.
        return isConnection;
    }


    /**  socket发送消息 */
    public static void socketSendMessage(String msg){

        if (socketClient == null) {
            return;
        }
        String state = String.valueOf(socketClient.getState());
        // Messages sent while not connected, or before startSocketClient has run, are dropped
        // without notice.
        if ("Connected".equals(state)) {
            socketClient.sendData(msg.getBytes());
        }

    }

    /**  获取socket 状态 */
    private void requestGameSocketConnectFlg () {
        String state = String.valueOf(socketClient.getState());

    }

    /**  close socket */
    public static void closeGameSocket () {

        if (socketClient != null) {
            // The delegate is removed before disconnecting, so the flag is cleared here rather
            // than by onDisconnected.
            socketClient.removeSocketClientDelegate(delegate);
            socketClient.disconnect();
            setIsConnection(false);
        }

    }


}
