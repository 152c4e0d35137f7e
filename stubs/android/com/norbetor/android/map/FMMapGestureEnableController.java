/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * switches the map view's drag gesture on and off.
 */
package com.norbetor.android.map;

public class FMMapGestureEnableController {
    boolean enabled = true;

    public void setEnableMapGesture(boolean enabled) {
        this.enabled = enabled;
    }
}
