/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * 2D or 3D view.
 */
package com.norbetor.android.map;

public enum FMViewMode {
    FMVIEW_MODE_2D, FMVIEW_MODE_3D
}
