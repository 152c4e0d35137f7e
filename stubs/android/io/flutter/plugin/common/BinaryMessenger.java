// Stand-in for the Flutter engine's BinaryMessenger: two ends joined in memory, one for the
// plug-ins and one for the host (the Dart side). A message sent on a channel from one end reaches
// the handler set for that channel on the other end, and the handler's reply comes back; with no
// handler the reply is null. A message is answered once, as by the engine.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final BinaryMessenger otherEnd;

    public BinaryMessenger() {
        otherEnd = new BinaryMessenger(this);
    }

    private BinaryMessenger(BinaryMessenger otherEnd) {
        this.otherEnd = otherEnd;
    }

    public BinaryMessenger getOtherEnd() {
        return otherEnd;
    }

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = otherEnd.handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        boolean[] done = {false};
        handler.onMessage(message, r -> {
            if (done[0]) {
                throw new IllegalStateException("Reply already submitted");
            }
            done[0] = true;
            reply.reply(r);
        });
    }
}
