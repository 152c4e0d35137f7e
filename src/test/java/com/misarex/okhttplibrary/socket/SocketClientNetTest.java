/*
 * Runs SocketClientNet against a ServerSocket bound to loopback on a free port, pointing the
 * client at it through the socket.ip and socket.port system properties. A send made before
 * startSocketClient, with socketClient cleared, must not throw. Once the peer has accepted and
 * isIsConnection is true, a sent line must arrive intact. Closing the peer's side must turn
 * isIsConnection false again.
 */
package com.misarex.okhttplibrary.socket;

import static org.junit.Assert.assertEquals;

import com.utils.utilsibrary.api.MallStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** SocketClientNet connects to a peer on this machine and sends to it. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientNetTest {

    @Test
    public void connectsAndSendsOnlyOnceStarted() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
        // client.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Clearing the static client lets the early send run with no client at all.
            SocketClientNet.socketClient = null;
            SocketClientNet.socketSendMessage("early\n");

            System.setProperty("socket.ip", "127.0.0.1");
            System.setProperty("socket.port", String.valueOf(peer.getLocalPort()));
            SocketClientNet.startSocketClient();
            // If the client never connects, the accept times out after 10 s and fails the test
            // instead of hanging it.
            peer.setSoTimeout(10_000);
            try (Socket s = peer.accept()) {
                // accept returning does not mean the client has set its connected flag yet, so the
                // test waits for that flag.
                MallStandIn.await(SocketClientNet::isIsConnection);
                SocketClientNet.socketSendMessage("hello\n");
                s.setSoTimeout(10_000);
                // readLine drops the trailing newline, so "hello\n" is read as "hello".
                assertEquals("hello", new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
                s.close();
                MallStandIn.await(() -> !SocketClientNet.isIsConnection());
            } finally {
                // Disconnects and clears both properties even on failure, so later tests inherit
                // neither.
                SocketClientNet.socketClient.disconnect();
                System.clearProperty("socket.ip");
                System.clearProperty("socket.port");
            }
        }
    }
}
