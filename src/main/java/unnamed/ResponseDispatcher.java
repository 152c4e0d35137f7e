/*
 * Routes HTTP results to a ResponseHandler on the context's main looper; messages with what 0
 * carry the response string, and sendError sends what 1 with the exception.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class ResponseDispatcher {

    Handler handler;

    public ResponseDispatcher(final Context context, final ResponseCallback callback) {
        this.handler = new ResponseHandler(this, context.getMainLooper(), callback);
    }

    public final void sendError(Exception error) {
        Message message = Message.obtain();
        message.obj = error;
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
