package com.quavabex.roommap.utils;

import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMMap;

/**
 * Conversions for the navigation screen.
 */
public class ConvertUtils {
    /** Walking pace in metres a minute. */
    private static final double WALK_METRES_PER_MINUTE = 60;

    /**
     * The name of the map's floor with this group id, or "" when the map has no such floor.
     */
    public static String convertToFloorName(FMMap map, int groupId) {
        for (FMGroupInfo group : map.getFMMapInfo().getGroups()) {
            if (group.getGroupId() == groupId) {
                return group.getGroupName();
            }
        }
        return "";
    }

    /**
     * Whole minutes, rounded up, to walk the given metres.
     */
    public static int getTimeByWalk(double metres) {
        return (int) Math.ceil(metres / WALK_METRES_PER_MINUTE);
    }
}
