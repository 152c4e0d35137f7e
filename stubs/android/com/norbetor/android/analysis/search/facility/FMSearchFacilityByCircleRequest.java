/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the facilities (models of type 100000 and above) of a floor within a circle, nearest the centre
 * first.
 */
package com.norbetor.android.analysis.search.facility;

import com.norbetor.android.analysis.search.FMSearchRequest;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMModel;

public class FMSearchFacilityByCircleRequest extends FMSearchRequest {
    private final int groupId;
    private final FMMapCoord center;
    private final float radius;

    public FMSearchFacilityByCircleRequest(int groupId, FMMapCoord center, float radius) {
        this.groupId = groupId;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public boolean matches(FMModel model) {
        return model.getGroupId() == groupId && model.getType() >= 100000
                && rank(model) <= radius;
    }

    @Override
    public double rank(FMModel model) {
        FMMapCoord c = model.getCenterMapCoord();
        return Math.hypot(c.x - center.x, c.y - center.y);
    }
}
