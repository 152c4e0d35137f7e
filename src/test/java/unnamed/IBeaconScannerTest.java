/*
 * Tests IBeaconScanner's advertisement parsing, its position estimate from beacon readings and its
 * scan callbacks, using hand-built iBeacon records. The stations list is shared by every
 * trilaterate call in a test, and each call updates the stations' rssi histories, so later checks
 * see what earlier calls left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class IBeaconScannerTest {

    public static final String UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    /** An advertisement: flags, then the iBeacon block (4C 00 02 15, uuid, major, minor, power). */
    public static byte[] record(String uuid, int major, int minor) {
        // Thirty bytes: the three-byte flags structure, then one manufacturer-data structure of
        // length 0x1A = 26 (type byte, two company bytes, two marker bytes, 16 uuid bytes, two for
        // major, two for minor, one power byte).
        byte[] r = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, r, 0, head.length);
        String hex = uuid.replace("-", "");
        // Each pair of hex digits becomes one byte, at offsets 9 to 24.
        for (int i = 0; i < 16; i++) {
            r[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Major and minor are big-endian: 258 gives 0x01 0x02, and 65535 gives 0xFF 0xFF.
        r[25] = (byte) (major >> 8);
        r[26] = (byte) major;
        r[27] = (byte) (minor >> 8);
        r[28] = (byte) minor;
        r[29] = (byte) 0xC5;
        return r;
    }

    public static ScanResult scanResult(String address, String uuid, int major, int minor, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        return new ScanResult(device, ScanRecord.parseFromBytes(record(uuid, major, minor)), rssi, 0L);
    }

    private static BeaconReading reading(int major, int minor, int rssi) {
        BeaconReading r = new BeaconReading();
        r.major = major;
        r.minor = minor;
        r.rssi = rssi;
        return r;
    }

    private static TrackedBeacon station(int minor, double x, double y, int group) {
        TrackedBeacon b = new TrackedBeacon();
        b.major = 1;
        b.minor = minor;
        b.x = x;
        b.y = y;
        b.group = group;
        return b;
    }

    @Test
    public void parseBeacon() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // 65535 reads back as 65535, so the parser takes the minor as unsigned and not as the
        // signed short -1.
        BeaconReading r = IBeaconScanner.parseBeacon(record(UUID, 258, 65535), device, -61);
        assertEquals(UUID, r.uuid);
        assertEquals("00:11:22:33:44:55", r.address);
        assertEquals(258, r.major);
        assertEquals(65535, r.minor);
        assertEquals(-61, r.rssi);

        byte[] wrongMarker = record(UUID, 1, 1);
        // Byte 8 is the second marker byte. Putting 0x16 in place of 0x15 makes the block no
        // iBeacon.
        wrongMarker[8] = 0x16;
        assertNull(IBeaconScanner.parseBeacon(wrongMarker, device, -61));
        // Cut to 28 bytes, the record loses the minor's low byte and the power byte.
        assertNull(IBeaconScanner.parseBeacon(Arrays.copyOf(record(UUID, 1, 1), 28), device, -61));
        assertNull(IBeaconScanner.parseBeacon(null, device, -61));
    }

    @Test
    public void trilaterate() {
        List<TrackedBeacon> stations = Arrays.asList(station(1, 0, 0, 1), station(2, 10, 0, 1),
                station(3, 0, 10, 1), station(4, 50, 50, 2));

        // strongest mode: of two equal readings the later one wins
        Position strongest = IBeaconScanner.trilaterate(0, 0, 1, stations,
                Arrays.asList(reading(1, 1, -70), reading(1, 2, -60), reading(1, 3, -60)), true);
        assertEquals(0, strongest.x, 0);
        assertEquals(10, strongest.y, 0);
        assertEquals(1, strongest.group);

        // zone average over zone 1 (the zone of the strongest reading), weights 1 / distance^2
        Position avg = IBeaconScanner.trilaterate(0, 0, 2, stations,
                Arrays.asList(reading(1, 1, -50), reading(1, 2, -65), reading(1, 3, -75)), false);
        // The expected point is worked out from the stations' own distance() after the call,
        // because the call has just added these readings to their histories. Station 4 is in zone
        // 2, so it is left out.
        double sw = 0, sx = 0, sy = 0;
        for (TrackedBeacon b : stations.subList(0, 3)) {
            double w = 1 / (b.distance() * b.distance());
            sw += w;
            sx += b.x * w;
            sy += b.y * w;
        }
        assertEquals(sx / sw, avg.x, 1e-9);
        assertEquals(sy / sw, avg.y, 1e-9);
        assertEquals(1, avg.group);

        // the window keeps the last five entries, 0 where the station was not heard
        for (int i = 0; i < 5; i++) {
            // Five calls fill the five-entry window and push out what the earlier calls stored.
            // Only station 1 is heard, at -60 down to -64.
            IBeaconScanner.trilaterate(0, 0, 1, stations, Arrays.asList(reading(1, 1, -60 - i)), false);
        }
        assertEquals(Arrays.asList(-60, -61, -62, -63, -64), stations.get(0).rssiHistory);
        // Station 3 gets a 0 for each call it is missing from, and an all-zero history gives
        // distance 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), stations.get(2).rssiHistory);
        assertEquals(0.0, stations.get(2).distance(), 0);

        // -100 picks zone 2 but is no usable reading: the caller's position and zone stay
        Position kept = IBeaconScanner.trilaterate(3, 4, 7, stations,
                Arrays.asList(reading(1, 4, -100)), false);
        assertEquals(3, kept.x, 0);
        assertEquals(4, kept.y, 0);
        assertEquals(7, kept.group);
    }

    @Test
    public void scanCallbacksKeepOnlyTheStationUuid() {
        IBeaconScanner scanner = new IBeaconScanner(RuntimeEnvironment.getApplication(), null);
        String other = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
        // Both the ScanCallback path and the legacy onLeScan path get one advertisement with the
        // station uuid and one with another uuid.
        scanner.scanCallback.onScanResult(1, scanResult("00:00:00:00:00:01", UUID, 1, 1, -60));
        scanner.scanCallback.onScanResult(1, scanResult("00:00:00:00:00:02", other, 1, 2, -60));
        LegacyScanCallback legacy = new LegacyScanCallback(scanner);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        legacy.onLeScan(adapter.getRemoteDevice("00:00:00:00:00:03"), -60, record(UUID, 1, 3));
        legacy.onLeScan(adapter.getRemoteDevice("00:00:00:00:00:04"), -60, record(other, 1, 4));
        // Only the two advertisements with the station uuid reach devices, keyed by address. The
        // TreeSet sorts the keys so the map's order does not matter.
        assertEquals(new ArrayList<>(Arrays.asList("00:00:00:00:00:01", "00:00:00:00:00:03")),
                new ArrayList<>(new TreeSet<>(scanner.devices.keySet())));
    }
}
