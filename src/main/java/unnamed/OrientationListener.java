/*
 * Copies the azimuth of each orientation event into LocationUtils through its static setter, so
 * later fixes report the latest heading. Accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.galnotia.locationlib.LocationUtils;

/**
 * Keeps the orientation sensor's azimuth (values[0], degrees) as LocationUtils' direction.
 */
public final class OrientationListener implements SensorEventListener {
    /**
     * The LocationUtils whose heading this listener writes. Its static accessors take it as the
     * first argument.
     */
    private LocationUtils utils;

    public OrientationListener(LocationUtils utils) {
        this.utils = utils;
    }

    public void onSensorChanged(SensorEvent event) {
        LocationUtils.setOrientationAngle(utils, event.values[0]);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
