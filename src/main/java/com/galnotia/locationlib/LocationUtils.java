/*
 * Connects the device orientation sensor and a Bluetooth LE beacon scanner to one
 * PositionListener, and keeps the state they share: the latest direction, a Position, a 30-slot
 * floor array, a beacon list, a first-location flag and a lock object. The constructor only looks
 * up the sensor, builds the scanner and calls LocationInit. Sensing starts in init and stops in
 * destory, so the two calls should be paired. Static accessors that take an instance let other
 * classes read and change this private state.
 */
package com.galnotia.locationlib;

import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.HandlerThread;

import com.galnotia.locationlib.ble.PositionListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BeaconCallback;
import unnamed.IBeaconScanner;
import unnamed.InitCallback;
import unnamed.LocationInit;
import unnamed.OrientationListener;
import unnamed.Position;
import unnamed.ScanReportHandler;

public class LocationUtils {

    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;

    /**
     * Created during field initialisation with this instance passed in, so it exists before the
     * constructor body runs. init registers it and destory unregisters it.
     */
    private SensorEventListener mOrientationSensorEventListener = new OrientationListener(this);
    private float mDirection;

    private PositionListener listener;

    private IBeaconScanner mBleManager;

    private Position position;

    private final Object lock = new Object();

    /**
     * Holds thirty counters that start at zero and are reset to zero by clearFloorArray.
     * getFloorArray returns this same array, not a copy.
     */
    private int[] floorArray = new int[30];

    private boolean isFirsLocation = true;

    private List stationBeaconLIst = new ArrayList<>();

    public LocationUtils(Context context, String appId, String appKey, PositionListener listener) {

        this.listener = listener;

        // These defaults stay in place until something writes into the object: latitude and
        // longitude 0.0 and floor 1.
        position = new Position();
        position.latitude = 0.0;
        position.longitude = 0.0;
        position.floor = 1;

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // mOrientationSensor stays null when the sensor service is missing, or when
        // getDefaultSensor finds no such sensor. init and destory then skip every sensor step.
        if (mSensorManager != null) {
            mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        mBleManager = new IBeaconScanner(context, new BeaconCallback(this));
        LocationInit.initialize(context, appId, appKey, new InitCallback(this));
    }

    public void destory() {
        if (mOrientationSensor != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
        try {
            // Stops the scan through the same API that init chose, using the same
            // supportsLeScanner test. Each teardown step runs in its own try block, so an
            // exception in one step does not skip the steps after it.
            if (IBeaconScanner.supportsLeScanner()) {
                if (mBleManager.leScanner != null) {
                    mBleManager.leScanner.stopScan(mBleManager.scanCallback);
                }
            } else if (mBleManager.bluetoothAdapter != null) {
                mBleManager.bluetoothAdapter.stopLeScan(mBleManager.leScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The thread is quit only while running is set, but the flag itself is cleared below
            // regardless. A quit thread can't start again, so the next init gets a new one.
            if (mBleManager.running && mBleManager.handlerThread != null) {
                mBleManager.handlerThread.quit();
                mBleManager.handlerThread = new HandlerThread("BLE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the thread was not quit, so the next init enters the start branch
        // again.
        mBleManager.running = false;
        try {
            if (mBleManager.handler != null) {
                // A null token removes every pending callback and message, including the delayed
                // first message that init posted.
                mBleManager.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        if (mOrientationSensor != null) {
            mSensorManager.registerListener(mOrientationSensorEventListener,
                    mOrientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        // Without an adapter, neither scanning nor the worker thread starts; only the orientation
        // sensor runs.
        if (mBleManager.bluetoothAdapter != null) {
            if (IBeaconScanner.supportsLeScanner()) {
                // The scanner is fetched again on each init. The call can return null, for example
                // while Bluetooth is off, and the scan is then skipped.
                mBleManager.leScanner = mBleManager.bluetoothAdapter.getBluetoothLeScanner();
                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                if (mBleManager.leScanner != null) {
                    // Null filters mean every advertising device is reported to scanCallback,
                    // using low-latency scan mode.
                    mBleManager.leScanner.startScan(null, settings, mBleManager.scanCallback);
                }
            } else {
                mBleManager.bluetoothAdapter.startLeScan(mBleManager.leScanCallback);
            }
            // HandlerThread.start throws if called twice on the same thread, so the running flag
            // stops repeated init calls from starting it again. The handler is built only after
            // start, once getLooper can return the thread's looper.
            if (!mBleManager.running) {
                mBleManager.running = true;
                mBleManager.handlerThread.start();
                mBleManager.handler = new ScanReportHandler(mBleManager, mBleManager.handlerThread.getLooper());
                // first message of the worker handler, sent after one second
                mBleManager.handler.sendMessageDelayed(mBleManager.handler.obtainMessage(9), 1000L);
            }
        }
    }

    /**
     * Returns the Euclidean distance in the plane; for example, (0, 0) and (3, 4) give sqrt(9 +
     * 16) = 5.0.
     */
    public static double computeDistance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2)
                * Math.abs(y1 - y2));
    }

    public static float getOrientationAngle(LocationUtils utils) {
        return utils.mDirection;
    }

    /**
     * Returns the stored angle, so the call can be used as an expression.
     */
    public static float setOrientationAngle(LocationUtils utils, float angle) {
        utils.mDirection = angle;
        return angle;
    }

    public static PositionListener getListener(LocationUtils utils) {
        return utils.listener;
    }

    /**
     * Returns the live Position, so any change made through it changes this instance.
     */
    public static Position getPosition(LocationUtils utils) {
        return utils.position;
    }

    /**
     * Hands out the private lock object; this class never synchronizes on it itself.
     */
    public static Object getLock(LocationUtils utils) {
        return utils.lock;
    }

    public static List getStationBeaconList(LocationUtils utils) {
        return utils.stationBeaconLIst;
    }

    public static void clearFloorArray(LocationUtils utils) {
        for (int i = 0; i < utils.floorArray.length; i++) {
            utils.floorArray[i] = 0;
        }
    }

    public static boolean isFirsLocation(LocationUtils utils) {
        return utils.isFirsLocation;
    }

    // the flag is always cleared, whatever value is passed
    public static boolean setFirsLocation(LocationUtils utils, boolean isFirsLocation) {
        utils.isFirsLocation = false;
        return false;
    }

    public static int[] getFloorArray(LocationUtils utils) {
        return utils.floorArray;
    }


}
