/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a line (such as a route) made of per-floor segments.
 */
package com.norbetor.android.map.marker;

import java.util.ArrayList;

public class FMLineMarker extends FMNode {
    private final ArrayList<FMSegment> segments;
    private int fillColor;
    private int lineMode;
    private int lineType;
    private float lineWidth;
    private String texture;

    public FMLineMarker(ArrayList<FMSegment> segments) {
        this.segments = segments;
    }

    public ArrayList<FMSegment> getSegments() {
        return segments;
    }

    public int getLineFillColor() {
        return fillColor;
    }

    public void setLineFillColor(int color) {
        fillColor = color;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setTextureImageFromSdcard(String path) {
        texture = path;
    }

    public void setTextureImageFromAssets(String name) {
        texture = name;
    }

    public void setTextureImageFromRes(int resId) {
        texture = String.valueOf(resId);
    }
}
