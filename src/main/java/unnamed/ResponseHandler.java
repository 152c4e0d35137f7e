/*
 * Runs a ResponseCallback on the looper it is built with, choosing the method from Message.what
 * and passing Message.obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ResponseDispatcher's handler: what 0 carries the body text, what 1 the exception.
 */
final class ResponseHandler extends Handler {
    private ResponseCallback callback;

    /**
     * The dispatcher argument is not stored. Only the looper decides which thread runs
     * handleMessage.
     */
    ResponseHandler(ResponseDispatcher dispatcher, Looper looper, ResponseCallback callback) {
        super(looper);
        this.callback = callback;
    }

    public void handleMessage(Message message) {
        // Any other what value is ignored, and neither callback runs.
        if (message.what == 0) {
            callback.onSuccess((String) message.obj);
        } else if (message.what == 1) {
            callback.onError((Exception) message.obj);
        }
    }
}
