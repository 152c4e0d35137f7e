/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the map coordinate under a point of the view, on the focused floor.
 */
package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;

public class FMPickMapCoordResult {
    private final int groupId;
    private final FMMapCoord mapCoord;

    FMPickMapCoordResult(int groupId, FMMapCoord mapCoord) {
        this.groupId = groupId;
        this.mapCoord = mapCoord;
    }

    public int getGroupId() {
        return groupId;
    }

    public FMMapCoord getMapCoord() {
        return mapCoord;
    }
}
