/*
 * Turns BLE advertisement bytes into BeaconReading objects and estimates a Position from readings
 * matched to known TrackedBeacon entries. The constructor creates the callback that matches the
 * device's API level. ScanResultCallback or LegacyScanCallback call parseBeacon, filter by UUIDS
 * and store readings in devices keyed by address, while ScanReportHandler drains that map under
 * lock. trilaterate is static and works only on the lists passed to it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IBeaconScanner {
    
    /**
     * Callbacks accept only readings whose parsed UUID equals one of these, compared
     * case-insensitively.
     */
    static String[] UUIDS = {"FDA50693-A4E2-4FB1-AFCF-C6EB07647825"};
    /**
     * Maps address to BeaconReading; a newer reading from the same address replaces the older one
     * until the report handler drains the map.
     */
    ConcurrentHashMap devices;
    public Handler handler;
    public HandlerThread handlerThread;
    private static final char[] HEX_DIGITS;
    BeaconListener listener;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner leScanner;
    public ScanCallback scanCallback;
    public BluetoothAdapter.LeScanCallback leScanCallback;
    public boolean running;
    /**
     * Monitor that ScanReportHandler holds while copying and clearing devices.
     */
    final Object lock;

    static {
        HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    }

    /**
     * Only one callback field is set: scanCallback on API 21 and later, leScanCallback below; the
     * other stays null.
     */
    public IBeaconScanner(Context context, BeaconListener beaconListener) {
        this.devices = new ConcurrentHashMap();
        this.handlerThread = new HandlerThread("BLE");
        this.lock = new Object();
        this.listener = beaconListener;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (IBeaconScanner.supportsLeScanner()) {
            this.scanCallback = new ScanResultCallback(this);
        } else {
            this.leScanCallback = new LegacyScanCallback(this);
        }
    }

    /**
     * Matches readings to known beacons by major and minor. With onlyScanStrongest it returns the
     * position of the beacon behind the strongest reading. Otherwise it picks the zone of the
     * strongest matched reading, updates that zone's RSSI histories and averages the zone's beacon
     * coordinates. Readings weaker than -100 never count as strongest.
     */
    public static Position trilaterate(double userX, double userY, int zone, List iBeacons, List scanData, boolean onlyScanStrongest){

        int groupNum = 1;
        int rssiMax = -100;
        List iBeaconGroup = new ArrayList();
        Position pos = new Position();


        if(onlyScanStrongest){

            pos.x = 0.0;
            pos.y = 0.0;

            for(int i = 0; i < scanData.size(); i++) {//take the known beacon of the strongest signal seen so far
                if (((BeaconReading) scanData.get(i)).rssi >= rssiMax) {
                    for (int j = 0; j < iBeacons.size(); j++) {
                        if (((BeaconReading) scanData.get(i)).minor == ((TrackedBeacon) iBeacons.get(j)).minor &&
                                ((BeaconReading) scanData.get(i)).major == ((TrackedBeacon) iBeacons.get(j)).major) {
                            pos.x = ((TrackedBeacon) iBeacons.get(j)).x;
                            pos.y = ((TrackedBeacon) iBeacons.get(j)).y;
                            pos.group = ((TrackedBeacon) iBeacons.get(j)).group;
                            double ratio = ((BeaconReading) scanData.get(i)).rssi / -59.0; //ratio of rssi to the reference power at 1 m
                            double est1 = Math.pow(Math.abs(((BeaconReading) scanData.get(i)).rssi),3)%10/150.0 + 0.96;
                            // Example: rssi -59 gives ratio 1, |-59|^3 = 205379, 205379 % 10 = 9
                            // and est1 = 1.02, so accuracy = 0.89978 * 1.02 + 0.103, about 1.02.
                            pos.accuracy = ((ratio < 1) ? Math.pow(ratio, 9.98)*est1 : Math.pow(ratio, 9.0)*0.89978*est1+0.103);
                        }
                    }
                    // The running maximum advances even when no known beacon matched, so a strong
                    // unknown reading blocks weaker known readings that follow it.
                    rssiMax = ((BeaconReading) scanData.get(i)).rssi;
                }
            }
            return pos;
        }



        // Unlike the strongest-only branch, only matched readings move rssiMax here; groupNum
        // stays 1 if none match.
        for(int i = 0; i < scanData.size(); i++) {//find zone of the strongest signal
            for (int j = 0; j < iBeacons.size(); j++) {
                if(((BeaconReading)scanData.get(i)).minor == ((TrackedBeacon)iBeacons.get(j)).minor &&
                        ((BeaconReading)scanData.get(i)).major == ((TrackedBeacon)iBeacons.get(j)).major) {
                    if (((BeaconReading) scanData.get(i)).rssi >= rssiMax) {
                        groupNum = ((TrackedBeacon) iBeacons.get(j)).group;
                        rssiMax = ((BeaconReading) scanData.get(i)).rssi;
                    }

                }
            }
        }

        for(int i = 0; i < iBeacons.size(); i++) {//get all of this zone's iBeacons
            if(((TrackedBeacon)iBeacons.get(i)).group == groupNum){
                iBeaconGroup.add(iBeacons.get(i));
            }
        }

        for(int i = 0; i < iBeaconGroup.size(); i++){
            // The oldest entry is dropped at five, so with the append below the history keeps the
            // five latest scans.
            if(((TrackedBeacon)iBeaconGroup.get(i)).rssiHistory.size()==5){
                ((TrackedBeacon)iBeaconGroup.get(i)).rssiHistory.removeFirst();
            }
            boolean found = false;
            for(int j = 0; j < scanData.size(); j++){
                if(((TrackedBeacon)iBeaconGroup.get(i)).minor == ((BeaconReading)scanData.get(j)).minor &&
                        ((TrackedBeacon)iBeaconGroup.get(i)).major == ((BeaconReading)scanData.get(j)).major &&
                        (((BeaconReading)scanData.get(j)).rssi >-100) && (((BeaconReading)scanData.get(j)).rssi<0)){//first usable reading of this beacon
                    ((TrackedBeacon)iBeaconGroup.get(i)).rssiHistory.addLast(((BeaconReading)scanData.get(j)).rssi);
                    ((TrackedBeacon)iBeaconGroup.get(i)).rssi = -59;
                    found = true;
                    break;
                }
            }
            // A 0 entry records a scan in which this beacon had no reading strictly between -100
            // and 0.
            if(!found) {//if no beacon found in this scanData set
                ((TrackedBeacon)iBeaconGroup.get(i)).rssiHistory.addLast(0);
            }
        }

        // Accuracy becomes the smallest nonzero distance under 12, or 12 if there is none.
        double minDist = 12;
        double sumWeights = 0;
        double sumX = 0;
        double sumY = 0;
        // Example: beacon A at x=0 with distance 1 and B at x=4 with distance 2 weigh 1 and 0.25,
        // giving x = (0 + 4/4) / 1.25 = 0.8. Zero distances are skipped.
        for(int i = 0; i < iBeaconGroup.size(); i++){//weight each beacon by the inverse squared distance
            double distance = ((TrackedBeacon)iBeaconGroup.get(i)).distance();
            if(distance != 0){
                double squared = distance * distance;
                sumX += ((TrackedBeacon)iBeaconGroup.get(i)).x / squared;
                sumY += ((TrackedBeacon)iBeaconGroup.get(i)).y / squared;
                sumWeights += 1.0 / squared;
                if(((TrackedBeacon)iBeaconGroup.get(i)).distance() < minDist){
                    minDist = distance;
                }
            }
        }
        if(sumWeights != 0){
            double x = sumX / sumWeights;
            double y = sumY / sumWeights;
            double dx = x - userX;
            double dy = y - userY;
            //keep the previous position unless the estimate moved more than 1 or there was none
            if(!(Math.sqrt(dx*dx + dy*dy) > 1.0) && (userX != 0.0 || userY != 0.0)){
                pos.x = userX;
                pos.y = userY;
            } else {
                pos.x = x;
                pos.y = y;
            }
            pos.group = groupNum;
        } else {
            pos.x = userX;
            pos.y = userY;
            pos.group = zone;
        }
        pos.accuracy = minDist;
        return pos;
    }

    /**
     * Returns null for a null record, when the marker byte pair does not start at index 4 to 7, or
     * when the record ends before index startByte + 23, the last minor byte.
     */
    public static BeaconReading parseBeacon(final byte[] scanRecord, final BluetoothDevice device, final int rssi) {
        if (scanRecord == null) {
            return null;
        }
        int startByte = 2;
        boolean patternFound = false;
        // The startByte + 3 < length bound keeps both marker reads inside the array.
        while (startByte <= 5 && startByte + 3 < scanRecord.length) {
            if ((scanRecord[startByte + 2] & 0xFF) == 0x02 && (scanRecord[startByte + 3] & 0xFF) == 0x15) {
                patternFound = true;
                break;
            }
            ++startByte;
        }
        if (patternFound && startByte + 23 < scanRecord.length) {
            final byte[] uuidBytes = new byte[16];
            System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);
            // Each byte becomes two uppercase hex digits, high nibble first; the 32 digits are
            // then split 8-4-4-4-12 with hyphens.
            final char[] hexChars = new char[32];
            for (int j = 0; j < 16; ++j) {
                final int v = uuidBytes[j] & 0xFF;
                hexChars[j << 1] = HEX_DIGITS[v >>> 4];
                hexChars[(j << 1) + 1] = HEX_DIGITS[v & 0xF];
            }
            final String hex = new String(hexChars);
            final String uuid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) + "-" + hex.substring(20, 32);
            // Major and minor are big-endian; for example, bytes 0x01 0x02 give 1 * 256 + 2 = 258.
            final int major = (scanRecord[startByte + 20] & 0xFF) * 0x100 + (scanRecord[startByte + 21] & 0xFF);
            final int minor = (scanRecord[startByte + 22] & 0xFF) * 0x100 + (scanRecord[startByte + 23] & 0xFF);
            final BeaconReading iBeacon = new BeaconReading();
            iBeacon.uuid = uuid;
            device.getName();
            iBeacon.address = device.getAddress();
            iBeacon.major = major;
            iBeacon.minor = minor;
            iBeacon.rssi = rssi;
            return iBeacon;
        }
        return null;
    }

    /**
     * True on API level 21 (Lollipop) or later, where ScanResultCallback is used.
     */
    public static boolean supportsLeScanner()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
