/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the models of one floor.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMModel;

import java.util.List;

public class FMModelLayer extends FMLayer {

    public FMModelLayer(int groupId, List<FMModel> models) {
        super(groupId);
        nodes.addAll(models);
    }
}
