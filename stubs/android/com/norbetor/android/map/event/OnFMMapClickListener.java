/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a tap on the map view, in view pixels.
 */
package com.norbetor.android.map.event;

public interface OnFMMapClickListener {

    void onMapClick(float x, float y);
}
