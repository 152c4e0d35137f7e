package unnamed;

import java.util.LinkedList;

/**
 * A station beacon of the map at (x, y) in zone group. trilaterate keeps the last five readings in
 * rssiHistory (0 where the beacon was not heard) and sets rssi to the reference power at 1 m.
 */
public class TrackedBeacon {
    public int major;
    public int minor;
    public double x;
    public double y;
    public int group;
    public int rssi;
    public LinkedList<Integer> rssiHistory = new LinkedList<>();

    /**
     * Distance from the mean of the heard readings against the reference rssi, with the same
     * curve as trilaterate's strongest mode; 0 when no reading was heard.
     */
    public double distance() {
        int sum = 0;
        int count = 0;
        for (int reading : rssiHistory) {
            if (reading != 0) {
                sum += reading;
                count++;
            }
        }
        if (count == 0 || rssi == 0) {
            return 0;
        }
        double ratio = sum / (double) count / rssi;
        return ratio < 1 ? Math.pow(ratio, 9.98) : Math.pow(ratio, 9.0) * 0.89978 + 0.103;
    }
}
