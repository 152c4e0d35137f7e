package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the location server for the station beacons. Its address is the system property
 * location.server (this machine by default); the reply reaches the callback on the main thread.
 */
public final class LocationInit {

    public static void initialize(Context context, String appId, String appKey, ResponseCallback callback) {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("appId", appId);
        param.put("appKey", appKey);
        HttpPoster.post(context, System.getProperty("location.server", "http://127.0.0.1:8093") + "/stations",
                callback, param);
    }
}
