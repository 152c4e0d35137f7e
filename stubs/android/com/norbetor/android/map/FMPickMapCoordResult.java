/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the map coordinate under a point of the view.
 */
package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;

public class FMPickMapCoordResult {
    private final FMMapCoord mapCoord;

    FMPickMapCoordResult(FMMapCoord mapCoord) {
        this.mapCoord = mapCoord;
    }

    public FMMapCoord getMapCoord() {
        return mapCoord;
    }
}
