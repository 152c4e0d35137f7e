/*
 * One floor's share of a route: the floor id and the ordered points walked on it. The list given
 * to the constructor is stored as is and returned by getPointList, so every holder sees changes
 * made to it. FMSimulateNavigation walks the list from index 0 to the last point.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

import java.util.ArrayList;

/**
 * 一个楼层上的路径结果：楼层id与路径点
 */
public class FMNaviResult {

    private final int groupId;
    private final ArrayList<FMMapCoord> pointList;

    public FMNaviResult(int groupId, ArrayList<FMMapCoord> pointList) {
        this.groupId = groupId;
        this.pointList = pointList;
    }

    public int getGroupId() {
        return groupId;
    }

    public ArrayList<FMMapCoord> getPointList() {
        return pointList;
    }
}
