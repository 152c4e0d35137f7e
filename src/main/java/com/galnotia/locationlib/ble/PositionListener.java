package com.galnotia.locationlib.ble;

/**
 * Receives each position update as latitude, longitude, floor, direction and stride.
 */
public interface PositionListener {
	/**
	 * 用于移动定位监听
	 * @param latitude
	 * @param longitude
	 * @param floor
	 * @param direction
	 * @param stride 步幅
	 */
    void onPositionChange(double latitude, double longitude, int floor, float direction, int stride);
}
