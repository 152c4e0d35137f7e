/*
 * Style for the start and end markers: a bitmap drawn at 60 × 60 by default, raised by a custom
 * height of 0 until setCustomOffsetHeight changes it. Anchor and render modes stay at 0 because
 * they have no setters.
 */
package com.norbetor.android.analysis.navi;

import android.graphics.Bitmap;

import com.norbetor.android.map.marker.FMImageMarker;

/**
 * 起点、终点标注样式
 */
public class FMPointOption {
    /**
     * Null until setBitmap is called.
     */
    private Bitmap bitmap;
    private int width = 60;
    private int height = 60;
    private FMImageMarker.FMImageMarkerOffsetMode offsetMode =
            FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT;
    private float customHeightOffset = 0;
    private int anchorMode = 0;
    private int renderMode = 0;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FMImageMarker.FMImageMarkerOffsetMode getFMImageMarkerOffsetMode() {
        return offsetMode;
    }

    public float getCustomHeightOffset() {
        return customHeightOffset;
    }

    public void setCustomOffsetHeight(float height) {
        this.customHeightOffset = height;
    }

    public int getAnchorMode() {
        return anchorMode;
    }

    public int getRenderMode() {
        return renderMode;
    }
}
