/*
 * Stand-in for the AndroidSocketClient library's response packet (not served by any registry):
 * one received line of text.
 */
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {
    private final String message;

    public SocketResponsePacket(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
