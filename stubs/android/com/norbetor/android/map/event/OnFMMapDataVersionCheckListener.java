/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * result of a map data version check.
 */
package com.norbetor.android.map.event;

public interface OnFMMapDataVersionCheckListener {

    void onMapDataCheck(int errorCode, int version);
}
