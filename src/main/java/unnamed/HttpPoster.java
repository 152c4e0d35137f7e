package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpPoster {

    /**
     * A cached pool adds threads as needed, so each post runs at once and in parallel.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Joins key=value pairs with '&' in the map's iteration order. An empty map posts an empty
     * body. Returns before the request runs.
     */
    public static void post(Context context, String url, ResponseCallback callback, Map param) {
        StringBuffer body = new StringBuffer();

        for (String key : (Set<String>) param.keySet()) {
            if (body.length() != 0) {
                body.append("&");
            }

            body.append(key).append("=");
            body.append(param.get(key));
        }


        executor.execute(new PostRequest(url, body, context, callback));
    }
}
