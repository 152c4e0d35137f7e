/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * location markers, each on its own floor.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMLocationMarker;

public class FMLocationLayer extends FMLayer {

    public FMLocationLayer() {
        super(0);
    }

    public void addMarker(FMLocationMarker marker) {
        add(marker);
    }
}
