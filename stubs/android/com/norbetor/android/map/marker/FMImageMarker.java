/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * an image drawn at a map coordinate; it takes the floor of the image layer it joins.
 */
package com.norbetor.android.map.marker;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.norbetor.android.map.geometry.FMMapCoord;

public class FMImageMarker extends FMNode {

    public enum FMImageMarkerOffsetMode {
        FMNODE_MODEL_ABOVE, FMNODE_CUSTOM_HEIGHT
    }

    private Bitmap bitmap;
    private int width;
    private int height;
    private FMImageMarkerOffsetMode offsetMode = FMImageMarkerOffsetMode.FMNODE_MODEL_ABOVE;
    private float customOffsetHeight;
    private int anchorMode;
    private int renderMode;
    private Bundle bundle;

    public FMImageMarker(FMMapCoord coord, Bitmap bitmap) {
        this.position = coord.clone();
        this.bitmap = bitmap;
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getMarkerWidth() {
        return width;
    }

    public void setMarkerWidth(int width) {
        this.width = width;
    }

    public int getMarkerHeight() {
        return height;
    }

    public void setMarkerHeight(int height) {
        this.height = height;
    }

    public void setFMImageMarkerOffsetMode(FMImageMarkerOffsetMode mode) {
        offsetMode = mode;
    }

    public void setCustomOffsetHeight(float height) {
        customOffsetHeight = height;
    }

    public void setAnchorMode(int anchorMode) {
        this.anchorMode = anchorMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
