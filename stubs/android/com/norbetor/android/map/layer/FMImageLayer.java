/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * image markers of one floor; a marker added here takes the layer's floor.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMImageMarker;

public class FMImageLayer extends FMLayer {

    public FMImageLayer(int groupId) {
        super(groupId);
    }

    public void addMarker(FMImageMarker marker) {
        marker.setGroupId(groupId);
        add(marker);
    }

    public void removeMarker(FMImageMarker marker) {
        nodes.remove(marker);
    }
}
