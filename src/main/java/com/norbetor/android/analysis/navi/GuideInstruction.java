/*
 * One step of generated guidance: the floor and coordinate at each end, the walking length, the
 * heading and the texts shown for it. direction, action and description start empty rather than
 * null.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * 一条导航指令，由 NaviDescriptionBuilder 生成
 */
class GuideInstruction {
    int startGroupId;
    FMMapCoord startCoord;
    int endGroupId;
    FMMapCoord endCoord;
    /**
     * 步行长度，楼层转换指令为 -1
     */
    float length;
    float angle;
    String direction = "";
    String action = "";
    String description = "";

    float getLength() {
        return length;
    }

    String getDescription() {
        return description;
    }

    /**
     * 接在朝向之后的文字，如 "向东" + "出发，右转"
     */
    String getDirectionSuffix() {
        // A null or empty action yields "出发" alone.
        return action == null || action.isEmpty() ? "出发" : "出发，" + action;
    }
}
