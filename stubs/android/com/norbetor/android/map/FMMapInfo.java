/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the floors of the opened map.
 */
package com.norbetor.android.map;

import java.util.ArrayList;

public class FMMapInfo {
    private final ArrayList<FMGroupInfo> groups;

    FMMapInfo(ArrayList<FMGroupInfo> groups) {
        this.groups = groups;
    }

    public ArrayList<FMGroupInfo> getGroups() {
        return new ArrayList<>(groups);
    }
}
