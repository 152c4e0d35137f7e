/*
 * Holds one navigation snapshot, filled by FMNavigation through package-private setters and read
 * by callers through the public getters. The flags and distances it carries come from either the
 * geometric or the constrained path in FMNavigation.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMGeoCoord;

/**
 * 用于获取导航信息类
 */
public class FMNavigationInfo {
    /**
     * 原始位置
     */
    private FMGeoCoord position;
    /**
     * 真实位置
     */
    private FMGeoCoord realPosition;
    /**
     * 当前角度
     */
    private float angle;

    /**
     * 剩余距离
     */
    private double surplusDistance;

    /**
     * 偏移距离
     */
    private double offsetDistance;
    /**
     * 导航文字描述
     */
    private String naviText;
    /**
     * 当前描述信息
     */
    private FMNaviDescriptionData descData;

    /**
     * 当前位置距下一终点距离
     */
    private double locationToNextEndDistance;
    /**
     * 是否即将到达楼梯
     */
    private boolean arriveStair = false;
    /**
     * 是否需要提示
     */
    private boolean needRemind = true;


    /**
     * 获取当前位置距下一终点距离
     *
     * @return locationToNextEndDistance
     */
    public double getLocationToNextEndDistance() {
        // Distance to the end of the current description: measured geometrically by the default
        // path, or taken from the constraint result.
        return locationToNextEndDistance;
    }

    /**
     * 设置当前位置距下一终点距离
     *
     * @param locationToNextEndDistance
     */
    void setLocationToNextEndDistance(double locationToNextEndDistance) {
        this.locationToNextEndDistance = locationToNextEndDistance;
    }

    /**
     * 是否需要提示
     *
     * @return true/false
     */
    public boolean isNeedRemind() {
        // Starts true, and FMNavigation sets it only for descriptions without 乘, so riding steps
        // keep the default true.
        return needRemind;
    }

    /**
     * 设置是否需要提示
     */
    void setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
    }

    /**
     * 是否即将到达楼梯
     *
     * @return true/false
     */
    public boolean isArriveStair() {
        // Raised near the end of a riding step; in the constrained path it stays true while
        // FMNavigation's own flag is latched.
        return arriveStair;
    }

    /**
     * 设置是否即将到达楼梯
     */
    void setArriveStair(boolean arriveStair) {
        this.arriveStair = arriveStair;
    }


    /**
     * 原始位置
     */
    public FMGeoCoord getPosition() {
        // Holds the object passed into createNavigationInfo, while realPosition holds a clone of
        // it.
        return position;
    }

    void setPosition(FMGeoCoord position) {
        this.position = position;
    }

    /**
     * 真实位置
     */
    public FMGeoCoord getRealPosition() {
        return realPosition;
    }

    void setRealPosition(FMGeoCoord realPosition) {
        this.realPosition = realPosition;
    }

    /**
     * 角度
     */
    public float getAngle() {
        return angle;
    }

    void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * 剩余距离
     */
    public double getSurplusDistance() {
        // Later description lengths plus the rest of the current one, or the analyser's remaining
        // total when constrained.
        return surplusDistance;
    }

    void setSurplusDistance(double surplusDistance) {
        this.surplusDistance = surplusDistance;
    }

    /**
     * 偏移距离
     */
    public double getOffsetDistance() {
        // Always 0 in the default path; the constrained path takes it from the analyser.
        return this.offsetDistance;
    }

    void setOffsetDistance(double offsetDistance) {
        this.offsetDistance = offsetDistance;
    }

    /**
     * 导航文字描述
     */
    public String getNaviText() {
        return naviText;
    }

    void setNaviText(String naviText) {
        this.naviText = naviText;
    }

    /**
     * 获取当前导航描述信息
     *
     * @return {@link FMNaviDescriptionData}
     */
    public FMNaviDescriptionData getDescData() {
        // One entry of FMNavigation's cached description list, chosen by nearest segment.
        return descData;
    }

    void setDescData(FMNaviDescriptionData descData) {
        this.descData = descData;
    }
}
