/*
 * Receives pre-API-21 scan results, parses each advertisement record with
 * IBeaconScanner.parseBeacon and stores wanted readings in the scanner's devices map.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Callback for API levels below 21. It applies the same UUIDS filter as ScanResultCallback.
 */
final class LegacyScanCallback  implements BluetoothAdapter.LeScanCallback
{
    private IBeaconScanner scanner;

    LegacyScanCallback(final IBeaconScanner beaconScanner) {
        this.scanner = beaconScanner;
    }

    public final void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanRecord) {
        // parseBeacon returns null for records it does not recognise as beacons, and those are
        // dropped.
        final BeaconReading beacon = IBeaconScanner.parseBeacon(scanRecord, bluetoothDevice, rssi);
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
                // The address key keeps only the latest reading per device between
                // ScanReportHandler drains.
                this.scanner.devices.put(beacon.address, beacon);
            }
        }
    }
}
