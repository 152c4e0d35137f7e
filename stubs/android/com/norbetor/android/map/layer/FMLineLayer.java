/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * line markers, drawn on the floors of their segments.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMLineMarker;

public class FMLineLayer extends FMLayer {

    public FMLineLayer() {
        super(0);
    }

    public void addMarker(FMLineMarker marker) {
        add(marker);
    }

    public void removeMarker(FMLineMarker marker) {
        nodes.remove(marker);
    }
}
