/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the model with an FID on some floors.
 */
package com.norbetor.android.analysis.search.model;

import com.norbetor.android.analysis.search.FMSearchRequest;
import com.norbetor.android.map.marker.FMModel;

public class FMSearchModelByIdRequest extends FMSearchRequest {
    private final int[] groupIds;
    private final String fid;

    public FMSearchModelByIdRequest(int[] groupIds, String fid) {
        this.groupIds = groupIds;
        this.fid = fid;
    }

    @Override
    public boolean matches(FMModel model) {
        return FMSearchModelByTypeRequest.onGroups(groupIds, model) && model.getFID().equals(fid);
    }
}
