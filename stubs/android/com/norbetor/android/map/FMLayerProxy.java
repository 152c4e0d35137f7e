/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * hands out the map's layers: one model layer per floor holding that floor's models, new image
 * layers, the line layer and the location layer.
 */
package com.norbetor.android.map;

import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLineLayer;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;

public class FMLayerProxy {
    private final FMMap map;

    FMLayerProxy(FMMap map) {
        this.map = map;
    }

    public FMModelLayer getFMModelLayer(int groupId) {
        return map.modelLayers.get(groupId);
    }

    public FMImageLayer createFMImageLayer(int groupId) {
        return new FMImageLayer(groupId);
    }

    public FMLineLayer getFMLineLayer() {
        return map.lineLayer;
    }

    public FMLocationLayer getFMLocationLayer() {
        return map.locationLayer;
    }

    public FMModel queryFMModelByFid(String fid) {
        for (FMModelLayer layer : map.modelLayers.values()) {
            for (FMNode node : layer.getAll()) {
                if (((FMModel) node).getFID().equals(fid)) {
                    return (FMModel) node;
                }
            }
        }
        return null;
    }
}
