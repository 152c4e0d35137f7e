package unnamed;

import com.galnotia.locationlib.LocationUtils;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * Fills LocationUtils' station list from the server's JSON array of stations (major, minor, x, y,
 * group). A failed request reports status 1 with the current position.
 */
public final class InitCallback implements ResponseCallback {
    private LocationUtils utils;

    public InitCallback(LocationUtils utils) {
        this.utils = utils;
    }

    public void onSuccess(String response) {
        TrackedBeacon[] stations = new Gson().fromJson(response, TrackedBeacon[].class);
        synchronized (LocationUtils.getLock(utils)) {
            LocationUtils.getStationBeaconList(utils).addAll(Arrays.asList(stations));
        }
    }

    public void onError(Exception error) {
        error.printStackTrace();
        Position position = LocationUtils.getPosition(utils);
        LocationUtils.getListener(utils).onPositionChange(position.latitude, position.longitude,
                position.floor, LocationUtils.getOrientationAngle(utils), 1);
    }
}
