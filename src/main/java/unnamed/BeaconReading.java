package unnamed;

/**
 * One iBeacon advertisement as parseBeacon reads it: uuid in the uppercase 8-4-4-4-12 form, the
 * device address, major, minor and the received signal strength.
 */
public class BeaconReading {
    public String uuid;
    public String address;
    public int major;
    public int minor;
    public int rssi;
}
