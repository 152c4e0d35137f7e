package unnamed;

import com.galnotia.locationlib.LocationUtils;

import java.util.List;

/**
 * Turns each batch of readings into a fix: the strongest station for the first fix, then the
 * weighted zone average. The floor of the first fix is its zone; later the floor follows the
 * majority zone of each five fixes, counted in LocationUtils' floor array.
 */
public final class BeaconCallback implements BeaconListener {
    private LocationUtils utils;

    public BeaconCallback(LocationUtils utils) {
        this.utils = utils;
    }

    public void onBeaconsFound(List beacons) {
        synchronized (LocationUtils.getLock(utils)) {
            Position position = LocationUtils.getPosition(utils);
            boolean first = LocationUtils.isFirsLocation(utils);
            Position pos = IBeaconScanner.trilaterate(position.latitude, position.longitude, position.floor,
                    LocationUtils.getStationBeaconList(utils), beacons, first);
            int[] votes = LocationUtils.getFloorArray(utils);
            if (first) {
                LocationUtils.clearFloorArray(utils);
                position.floor = pos.group;
            } else if (pos.group >= 0 && pos.group < votes.length) {
                votes[pos.group]++;
                int total = 0;
                int best = pos.group;
                for (int i = 0; i < votes.length; i++) {
                    total += votes[i];
                    if (votes[i] > votes[best]) {
                        best = i;
                    }
                }
                if (total >= 5) {
                    position.floor = best;
                    LocationUtils.clearFloorArray(utils);
                }
            }
            position.latitude = pos.x;
            position.longitude = pos.y;
            LocationUtils.setFirsLocation(utils, false);
            LocationUtils.getListener(utils).onPositionChange(position.latitude, position.longitude,
                    position.floor, LocationUtils.getOrientationAngle(utils), 0);
        }
    }
}
