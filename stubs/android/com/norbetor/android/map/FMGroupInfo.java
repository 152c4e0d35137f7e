/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * one floor of the map.
 */
package com.norbetor.android.map;

public class FMGroupInfo {
    private final int groupId;
    private final String groupName;

    public FMGroupInfo(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
