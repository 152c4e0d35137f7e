/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the models of a type on some floors.
 */
package com.norbetor.android.analysis.search.model;

import com.norbetor.android.analysis.search.FMSearchRequest;
import com.norbetor.android.map.marker.FMModel;

public class FMSearchModelByTypeRequest extends FMSearchRequest {
    private final int[] groupIds;
    private final int type;

    public FMSearchModelByTypeRequest(int[] groupIds, int type) {
        this.groupIds = groupIds;
        this.type = type;
    }

    @Override
    public boolean matches(FMModel model) {
        return onGroups(groupIds, model) && model.getType() == type;
    }

    static boolean onGroups(int[] groupIds, FMModel model) {
        for (int id : groupIds) {
            if (id == model.getGroupId()) {
                return true;
            }
        }
        return false;
    }
}
