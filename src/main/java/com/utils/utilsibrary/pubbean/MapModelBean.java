/*
 * Carries one map model's id, Chinese and English names, coordinates and group, plus a second set
 * with the start prefix for a navigation origin. It implements Serializable so Java serialization
 * can copy it between screens. Every field is reached only through plain getters and setters, none
 * of which checks its value.
 */
package com.utils.utilsibrary.pubbean;

import java.io.Serializable;

/** 地图模型（店铺）信息，在页面间传递；start 开头的是导航起点 */
public class MapModelBean implements Serializable {

    private String fid;
    private String name;
    private String enName;
    /**
     * x and y are map coordinates. Nothing here fixes their unit or range, and an unset coordinate
     * reads as 0.
     */
    private double x;
    private double y;
    private int groupId;
    /**
     * The start fields mirror fid, x, y and groupId for the origin. They stay null or 0 until a
     * caller sets them.
     */
    private String startFid;
    private double startX;
    private double startY;
    private int startGroupId;
    private boolean isSearch;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getStartFid() {
        return startFid;
    }

    public void setStartFid(String startFid) {
        this.startFid = startFid;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public double getStartY() {
        return startY;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public int getStartGroupId() {
        return startGroupId;
    }

    public void setStartGroupId(int startGroupId) {
        this.startGroupId = startGroupId;
    }

    /**
     * The boolean keeps the get prefix, so callers use getIsSearch and setIsSearch rather than
     * isSearch.
     */
    public boolean getIsSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }
}
