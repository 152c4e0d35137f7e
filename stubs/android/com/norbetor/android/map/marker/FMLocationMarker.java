/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the marker of the person's position and heading.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

public class FMLocationMarker extends FMNode {
    private String activeImage;
    private String staticImage;
    private int width;
    private int height;
    private float angle;

    public FMLocationMarker(int groupId, FMMapCoord coord) {
        this.groupId = groupId;
        this.position = coord.clone();
    }

    public void setActiveImageFromAssets(String name) {
        activeImage = name;
    }

    public void setStaticImageFromAssets(String name) {
        staticImage = name;
    }

    public void setMarkerWidth(int width) {
        this.width = width;
    }

    public void setMarkerHeight(int height) {
        this.height = height;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void updateAngle(float angle) {
        this.angle = angle;
    }

    public void updateAngleAndPosition(int groupId, float angle, FMMapCoord coord) {
        this.groupId = groupId;
        this.angle = angle;
        updatePosition(coord);
    }
}
