/*
 * Receives each non-empty batch of beacon readings drained by ScanReportHandler.
 */
package unnamed;

import java.util.List;

public interface BeaconListener {
    void onBeaconsFound(List beacons);
}
