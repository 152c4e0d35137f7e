/*
 * Receives API 21+ scan results and skips those without a scan record. It parses the record bytes
 * with IBeaconScanner.parseBeacon and stores readings whose UUID appears in IBeaconScanner.UUIDS,
 * ignoring case, in the scanner's devices map.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

final class ScanResultCallback extends ScanCallback {
    private IBeaconScanner scanner;

    ScanResultCallback(final IBeaconScanner beaconScanner) {
        super();
        this.scanner = beaconScanner;
    }

    public final void onScanResult(final int callbackType, final ScanResult scanResult) {
        super.onScanResult(callbackType, scanResult);
        if (scanResult != null && scanResult.getScanRecord() != null) {
            final BeaconReading beacon = IBeaconScanner.parseBeacon(scanResult.getScanRecord().getBytes(), scanResult.getDevice(), scanResult.getRssi());
            if (beacon != null) {
                boolean wanted = false;
                final String[] uuids = IBeaconScanner.UUIDS;
                for (int length = uuids.length, i = 0; i < length; ++i) {
                    if (uuids[i].equalsIgnoreCase(beacon.uuid)) {
                        wanted = true;
                        break;
                    }
                }
                if (wanted) {
                    // Keyed by device address, so a later reading from the same beacon overwrites
                    // the earlier one until ScanReportHandler drains the map.
                    this.scanner.devices.put(beacon.address, beacon);
                }
            }
        }
    }
}
