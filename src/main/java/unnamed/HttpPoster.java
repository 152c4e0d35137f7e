package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order. An empty map posts an
     * empty body. Returns before the request runs.
     */
    public static void post(Context context, String url, ResponseCallback callback, Map param) {
        StringBuffer body = new StringBuffer();

        for (String key : (Set<String>) param.keySet()) {
            if (body.length() != 0) {
                body.append("&");
            }

            try {
                body.append(URLEncoder.encode(key, "UTF-8")).append("=");
                body.append(URLEncoder.encode(String.valueOf(param.get(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }


        executor.execute(new PostRequest(url, body, context, callback));
    }
}
