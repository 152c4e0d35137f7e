/*
 * Stand-in for the AndroidSocketClient library's client (not served by any registry): a small
 * client over java.net.Socket. connect() opens the socket on a thread of its own, which then reads
 * lines; delegates hear onConnected, onResponse and onDisconnected on the main looper.
 */
package com.vilyever.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketClient {

    public enum State { Disconnected, Connecting, Connected }

    public static class Address {
        private String remoteIP;
        private int remotePort;
        private int connectionTimeout;

        public void setRemoteIP(String remoteIP) {
            this.remoteIP = remoteIP;
        }

        public void setRemotePort(String remotePort) {
            this.remotePort = Integer.parseInt(remotePort);
        }

        public void setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
        }
    }

    private final Address address = new Address();
    private final List<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charsetName = "UTF-8";
    private volatile State state = State.Disconnected;
    private volatile Socket socket;

    public Address getAddress() {
        return address;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public State getState() {
        return state;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.add(delegate);
    }

    public void removeSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.remove(delegate);
    }

    public void connect() {
        state = State.Connecting;
        new Thread(() -> {
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(address.remoteIP, address.remotePort), address.connectionTimeout);
                socket = s;
                state = State.Connected;
                mainHandler.post(() -> {
                    for (SocketClientDelegate d : delegates) d.onConnected(this);
                });
                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), charsetName));
                String line;
                while ((line = reader.readLine()) != null) {
                    SocketResponsePacket packet = new SocketResponsePacket(line);
                    mainHandler.post(() -> {
                        for (SocketClientDelegate d : delegates) d.onResponse(this, packet);
                    });
                }
            } catch (IOException ignored) {
            }
            disconnect();
        }, "SocketClient").start();
    }

    public void sendData(byte[] data) {
        Socket s = socket;
        if (s == null) return;
        try {
            OutputStream out = s.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            disconnect();
        }
    }

    public synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        if (state != State.Disconnected) {
            state = State.Disconnected;
            mainHandler.post(() -> {
                for (SocketClientDelegate d : delegates) d.onDisconnected(this);
            });
        }
    }
}
