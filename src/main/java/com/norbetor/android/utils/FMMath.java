/*
 * Planar helpers on FMMapCoord.
 */
package com.norbetor.android.utils;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * 平面坐标计算
 */
public class FMMath {

    /**
     * 两点在平面上的距离
     */
    public static double length(FMMapCoord a, FMMapCoord b) {
        // Ignores z: the distance from (0,0,0) to (3,4,9) is 5.
        return Math.hypot(b.x - a.x, b.y - a.y);
    }

    /**
     * 向量 a - b
     */
    public static FMMapCoord subtract(FMMapCoord a, FMMapCoord b) {
        return new FMMapCoord(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static double degreeToRad(double degree) {
        // 180 gives π and 90 gives π/2.
        return degree * Math.PI / 180;
    }
}
