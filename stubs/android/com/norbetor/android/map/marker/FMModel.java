/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * one model (store, facility) of the map data, on its floor's model layer.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

public class FMModel extends FMNode {
    private final String fid;
    private final String name;
    private final String ename;
    private final int type;
    private boolean selected;

    public FMModel(String fid, String name, String ename, int type, int groupId, FMMapCoord center) {
        this.fid = fid;
        this.name = name;
        this.ename = ename;
        this.type = type;
        this.groupId = groupId;
        this.position = center;
    }

    public String getFID() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public int getType() {
        return type;
    }

    public FMMapCoord getCenterMapCoord() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
