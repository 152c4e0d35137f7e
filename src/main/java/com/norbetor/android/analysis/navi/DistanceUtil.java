/*
 * Planar distance from a point to a line segment, used inside the navigation package.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

class DistanceUtil {

    /**
     * 点 p 到线段 ab 的平面距离
     */
    static double pointToSegmentDistance(FMMapCoord a, FMMapCoord b, FMMapCoord p) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double len2 = dx * dx + dy * dy;
        // t is the projection of p onto ab as a fraction of the segment's length; a zero-length
        // segment measures from a.
        double t = len2 == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2;
        // Clamping keeps the nearest point on the segment. Example: a(0,0), b(10,0), p(15,3) gives
        // t = 1.5, clamped to 1, so the distance is hypot(-5,-3) ≈ 5.83.
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(a.x + t * dx - p.x, a.y + t * dy - p.y);
    }
}
