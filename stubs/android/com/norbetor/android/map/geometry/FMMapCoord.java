/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a plane map coordinate in metres (x east, y north, z height).
 */
package com.norbetor.android.map.geometry;

public class FMMapCoord implements Cloneable {
    public double x;
    public double y;
    public double z;

    public FMMapCoord() {
    }

    public FMMapCoord(double x, double y) {
        this(x, y, 0);
    }

    public FMMapCoord(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public FMMapCoord clone() {
        return new FMMapCoord(x, y, z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
