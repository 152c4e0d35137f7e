/*
 * Navigation settings read by the navigation classes. FMSimulateNavigation reads isDisableGesture
 * and getZoomLevel when a simulation starts, and reads isDisableGesture again whenever it stops.
 * The defaults are: follow position on, follow angle off, no tilt, a single floor and gestures
 * enabled.
 */
package com.norbetor.android.analysis.navi;

/**
 * 导航配置项
 */
public class FMNaviOption {
    private boolean followPosition = true;
    private boolean followAngle = false;
    private double tiltAngle = 0;
    private boolean multiGroups = false;
    private double needMoveToCenterMaxDistance = 5;
    private float zoomLevel = 0;
    private boolean disableGesture = false;

    public boolean isFollowPosition() {
        return followPosition;
    }

    public void setFollowPosition(boolean followPosition) {
        this.followPosition = followPosition;
    }

    public boolean isFollowAngle() {
        return followAngle;
    }

    public void setFollowAngle(boolean followAngle) {
        this.followAngle = followAngle;
    }

    public double getTiltAngle() {
        return tiltAngle;
    }

    public boolean isMultiGroups() {
        return multiGroups;
    }

    public double getNeedMoveToCenterMaxDistance() {
        return needMoveToCenterMaxDistance;
    }

    public void setNeedMoveToCenterMaxDistance(double distance) {
        this.needMoveToCenterMaxDistance = distance;
    }

    /**
     * 导航开始时的缩放级别，大于0时 start() 以动画缩放到该级别
     */
    public float getZoomLevel() {
        // The default of 0 skips the zoom animation entirely.
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel, boolean animate) {
        this.zoomLevel = zoomLevel;
    }

    public boolean isDisableGesture() {
        return disableGesture;
    }
}
