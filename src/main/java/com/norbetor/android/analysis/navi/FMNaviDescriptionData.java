/*
 * Read-only view of one route segment for callers. Code in the same package fills the
 * package-private fields. endGroupId, angle and action have no getter here.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * 导航描述数据：一段路线的起止楼层与坐标、长度、动作
 */
public class FMNaviDescriptionData {
    int startGroupId;
    FMMapCoord startPoint;
    int endGroupId;
    FMMapCoord endPoint;
    float distance;
    float angle;
    String action;

    public int getStartGroupId() {
        return startGroupId;
    }

    public FMMapCoord getStartCoord() {
        return startPoint;
    }

    public FMMapCoord getEndCoord() {
        return endPoint;
    }

    public float getDistance() {
        return distance;
    }
}
