/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a map coordinate on one floor (group).
 */
package com.norbetor.android.map.geometry;

public class FMGeoCoord implements Cloneable {
    private int groupId;
    private FMMapCoord coord;

    public FMGeoCoord(int groupId, FMMapCoord coord) {
        this.groupId = groupId;
        this.coord = coord;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public FMMapCoord getCoord() {
        return coord;
    }

    @Override
    public FMGeoCoord clone() {
        return new FMGeoCoord(groupId, coord.clone());
    }
}
