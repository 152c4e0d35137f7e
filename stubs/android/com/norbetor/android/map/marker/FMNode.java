/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * what a layer holds (model or marker): floor, position, visibility.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

public abstract class FMNode {
    protected int groupId;
    protected FMMapCoord position;
    protected boolean visible = true;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public FMMapCoord getPosition() {
        return position;
    }

    public void updatePosition(FMMapCoord coord) {
        position = coord.clone();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
