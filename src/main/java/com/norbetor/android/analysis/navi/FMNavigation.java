/*
 * Plans a route between a start and an end coordinate through a per-map FMNaviAnalyser, draws it
 * as a line marker with image markers for the two endpoints, and turns positions into
 * FMNavigationInfo snapshots. Callers set the endpoints, then call analyseRoute, after which
 * drawNaviLine, getNaviPoints and the description getters read the analyser's results. Description
 * data and texts are cached per route, and analyseRoute resets them once both endpoints are set.
 * Endpoint markers live in image layers kept one per group id, while the line uses a single line
 * layer; clear removes both. Map camera changes are posted to a main-thread Handler, which release
 * clears.
 */
package com.norbetor.android.analysis.navi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.OnFMAnimationEvent;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLineLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLineMarker;
import com.norbetor.android.map.marker.FMSegment;
import com.norbetor.android.utils.FMMath;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航管理者类，用户可以通过此类设置导航的线、起始点等相关属性，使方案路径显示在地图上，并管理导航效果。<br><br>
 * 功能：使用静态位置点导航调用此类，提供根据起始点设置路径的起始点或者显示路线的相关能力<br><br>
 */
public class FMNavigation {
    /**
     * Stored by setOnNavigationListener; it is protected, so subclasses can read it.
     */
    protected OnFMNavigationListener mOnNavigationListener;
    //地图对象
    protected FMMap mMap;
    //导航数据分析对象
    protected FMNaviAnalyser mNaviAnalyser;
    //导航线的标注图层
    protected FMLineLayer mLineLayer;
    //导航线的标注
    protected FMLineMarker mLineMarker;
    //起始点标注
    protected FMImageMarker mStartMarker;
    //终点标注
    protected FMImageMarker mEndMarker;
    //按楼层存放的图片标注图层
    protected Map<Integer, FMImageLayer> mImageLayers = new LinkedHashMap<Integer, FMImageLayer>();
    //开始地图的缩放级别
    protected float mOriginZoomLevel;
    //开始地图的倾斜角度
    protected float mOriginTiltAngle;
    //线的配置项
    protected FMLineOption mLineOption = new FMLineOption();
    //导航配置项
    protected FMNaviOption mNaviOption = new FMNaviOption();
    /**
     * Cached description data of the current route, filled lazily by getNaviDescriptionData and
     * set back to null by analyseRoute.
     */
    protected ArrayList<FMNaviDescriptionData> mNaviDatas;
    /**
     * Cached description texts, filled lazily by getNaviDescription and reset together with
     * mNaviDatas.
     */
    protected ArrayList<String> mNaviDescs;
    /**
     * Bound to the main looper, so runnables posted by setMapCenter and the animate methods run on
     * the main thread; release drops any that are still pending.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    //起始点
    private FMGeoCoord startPoint;
    //终止点
    private FMGeoCoord endPoint;
    //提醒距离
    private double remindDistance = 6d;//米
    //导航点和道路的约束距离
    private double constraintDistance = 20.0d;//米
    //导航点和道路的约束候选路段个数
    private int constraintCount = 10;

    //默认结束距离
    public double mDistanceToEnd = 3d;//米
    /**
     * Group id of each point list returned by the last getNaviPoints call, in the same order; it
     * is rebuilt only when that call finds results.
     */
    protected ArrayList<Integer> groupIdList;
    //是否到达楼梯
    private boolean arriveStair = false;

    /**
     * Looks up the analyser for the map's current id. Any exception from that lookup is rethrown
     * as IllegalArgumentException asking for construction inside onMapInitSuccess, so the map must
     * be initialised first.
     */
    protected FMNavigation(FMMap map) {
        mMap = map;
        try {
            mNaviAnalyser = FMNaviAnalyser.getFMNaviAnalyserById(mMap
                    .getCurrentMapId());
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    "please invoke FMNavigation construct in OnFMMapInitListener#onMapInitSuccess");
        }
    }

    /**
     * 配置导航信息
     *
     * @param navigationOption {@link FMNaviOption}
     */
    public synchronized void setNaviOption(FMNaviOption navigationOption) {
        this.mNaviOption = navigationOption;
    }

    /**
     * 获取导航配置项
     *
     * @return {@link FMNaviOption}
     */
    public synchronized FMNaviOption getNaviOption() {
        return mNaviOption;
    }

    /**
     * 设置起始点坐标
     *
     * @param startCoord {@link FMGeoCoord}
     */
    public void setStartPoint(FMGeoCoord startCoord) {
        this.startPoint = startCoord;
    }

    /**
     * 终点坐标
     *
     * @param endCoord {@link FMGeoCoord}
     */
    public void setEndPoint(FMGeoCoord endCoord) {
        this.endPoint = endCoord;
    }

    /**
     * 设置起始点标注
     *
     * @param startOption {@link FMPointOption}
     */
    public void setStartOption(FMPointOption startOption) {
        // Set the start point first. On the first call a new marker is built at startPoint, and a
        // later call with a changed point moves or recreates the marker.
        mStartMarker = updateEndpointMarker(mStartMarker, startOption,
                startPoint);
    }

    /**
     * 设置终点样式
     *
     * @param endOption {@link FMPointOption}
     */
    public void setEndOption(FMPointOption endOption) {
        mEndMarker = updateEndpointMarker(mEndMarker, endOption, endPoint);
    }

    /**
     * Takes effect on the next drawNaviLine; a null option makes drawNaviLine return without
     * drawing.
     */
    public void setLineOption(FMLineOption lineOption) {
        mLineOption = lineOption;
    }

    /**
     * 分析地图两点间的路径
     *
     * @param routeSetting 路径规划设置
     * @return 小于或者等于0失败，大于0成功（路径点长度）
     */
    public int analyseRoute(FMRouteSetting routeSetting) {
        // Both endpoints must be set; 0 is the failure value in the documented result range.
        if (startPoint == null) {
            return 0;
        }

        if (endPoint == null) {
            return 0;
        }
        // 清空数据,防止二次调用出现问题
        mNaviDatas = null;
        // Dropping both caches makes the next description lookups fetch data for the new route
        // instead of the previous one.
        mNaviDescs = null;

        // This overload passes the whole setting to the analyser and, unlike the FMNaviModule
        // overload, does not push the line width first.
        return mNaviAnalyser.analyzeNavi(startPoint.getGroupId(),
                startPoint.getCoord(), endPoint.getGroupId(),
                endPoint.getCoord(), routeSetting);
    }

    /**
     * 分析地图两点间的路径
     *
     * @param navimodule 路径最短或最优
     * @return 小于或者等于0失败，大于0成功（路径点长度）
     */
    public int analyseRoute(FMNaviAnalyser.FMNaviModule navimodule) {
        if (startPoint == null) {
            return 0;
        }

        if (endPoint == null) {
            return 0;
        }

        // 清空数据,防止二次调用出现问题
        mNaviDatas = null;
        mNaviDescs = null;
        // 设置分析线宽
        mNaviAnalyser.setLineWidth(mLineOption.getLineWidth());
        // The width reaches the analyser only through this overload, at analysis time, while
        // drawNaviLine reads mLineOption directly.
        return mNaviAnalyser.analyzeNavi(startPoint.getGroupId(),
                startPoint.getCoord(), endPoint.getGroupId(),
                endPoint.getCoord(), navimodule);
    }

    /**
     * 绘制导航线到地图上
     */
    public synchronized void drawNaviLine() {
        if (null == mLineOption) {
            return;
        }

        // Removing the old marker first keeps a single route line on the layer when drawNaviLine
        // is called again.
        if (null != mLineMarker) {
            getLineLayer().removeMarker(mLineMarker);
        }

        // Builds one segment per analyser result, styled from the current mLineOption.
        mLineMarker = createLineMarker(createNaviSegments());
        getLineLayer().addMarker(mLineMarker);
    }

    /**
     * 获取当前场景路径距离
     *
     * @return 路径距离
     */
    public double getSceneRouteLength() {
        return mNaviAnalyser.getSceneRouteLength();
    }

    /**
     * 添加监听事件
     *
     * @param listener {@link OnFMNavigationListener}
     */
    public void setOnNavigationListener(OnFMNavigationListener listener) {
        mOnNavigationListener = listener;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Pending runnables are removed before the analyser is released, so queued camera moves
        // from setMapCenter or the animate methods do not run after release.
        mHandler.removeCallbacksAndMessages(null);
        mNaviAnalyser.release();
    }

    private FMImageLayer getImageLayer(int groupId) {
        // Creates at most one image layer per group id, adds it to the map once and caches it
        // until clear empties the map.
        FMImageLayer imageLayer = mImageLayers.get(groupId);
        if (null == imageLayer) {
            imageLayer = mMap.getFMLayerProxy().createFMImageLayer(groupId);
            mMap.addLayer(imageLayer);
            mImageLayers.put(groupId, imageLayer);
        }
        return imageLayer;
    }

    private FMLineLayer getLineLayer() {
        // The line layer is fetched and added to the map once, then reused; clear removes only its
        // marker, not the layer.
        if (null == mLineLayer) {
            mLineLayer = mMap.getFMLayerProxy().getFMLineLayer();
            mMap.addLayer(mLineLayer);
        }
        return mLineLayer;
    }

    private FMLineMarker createLineMarker(ArrayList<FMSegment> segments) {
        FMLineMarker marker = new FMLineMarker(segments);

        marker.setLineFillColor(mLineOption.getLineFillColor());
        marker.setLineMode(mLineOption.getLineMode());
        marker.setLineType(mLineOption.getLineType());
        marker.setLineWidth(mLineOption.getLineWidth());

        // 设置纹理图片相关信息，根据图片类型
        switch (mLineOption.getTextureType()) {
            // 表示纹理图片在Sdcard
            case 0:
                // Texture type 0 loads the image path from storage and 1 from assets; any value
                // other than 0, 1 or 2 leaves the marker without a texture.
                marker.setTextureImageFromSdcard(mLineOption.getTextureImage());
                break;
            // 表示纹理图片在Assets
            case 1:
                marker.setTextureImageFromAssets(mLineOption.getTextureImage());
                break;
            // 表示纹理图片在Resource中
            case 2:
                // Type 2 expects the texture string to hold a numeric resource id;
                // Integer.parseInt throws NumberFormatException otherwise.
                marker.setTextureImageFromRes(Integer.parseInt(mLineOption
                        .getTextureImage()));
                break;
        }
        return marker;
    }

    private FMImageMarker updateEndpointMarker(FMImageMarker marker,
                                               FMPointOption option, FMGeoCoord coord) {
        // A first call needs a non-null coord, because the new marker is placed at it and its
        // group id picks the layer.
        if (null == marker) {
            marker = new FMImageMarker(coord.getCoord(), option.getBitmap());
            applyMarkerOption(marker, option);
            FMImageLayer imageLayer = getImageLayer(coord.getGroupId());
            imageLayer.addMarker(marker);
        } else if (null != coord) {

            // Group ids are compared because a marker lives in the image layer of its group. The
            // same group just moves it; a different group removes it from the old layer and adds a
            // fresh marker to the new one.
            int oldGroupId = marker.getGroupId();
            int newGroupId = coord.getGroupId();

            applyMarkerOption(marker, option);

            if (oldGroupId == newGroupId) {
                marker.updatePosition(coord.getCoord());
            } else {
                FMImageLayer imageLayer = getImageLayer(marker.getGroupId());
                imageLayer.removeMarker(marker);

                marker = new FMImageMarker(coord.getCoord(), option.getBitmap());
                applyMarkerOption(marker, option);

                imageLayer = getImageLayer(coord.getGroupId());
                imageLayer.addMarker(marker);
            }
        } else {
            // With no coord, only the style is refreshed and the marker stays where it is.
            applyMarkerOption(marker, option);
        }

        // Redraws the map so the marker changes show.
        mMap.updateMap();
        return marker;
    }

    private void applyMarkerOption(FMImageMarker marker, FMPointOption option) {
        try {

            // setBitmap is called through reflection on the declared method with setAccessible,
            // and it runs before the size, offset, anchor and render settings. An exception from
            // any step ends the method, leaving the later settings unapplied.
            Method m = FMImageMarker.class.getDeclaredMethod("setBitmap",
                    Bitmap.class);
            m.setAccessible(true);
            m.invoke(marker, option.getBitmap());

            marker.setMarkerWidth(option.getWidth());
            marker.setMarkerHeight(option.getHeight());
            marker.setFMImageMarkerOffsetMode(option
                    .getFMImageMarkerOffsetMode());
            marker.setCustomOffsetHeight(option.getCustomHeightOffset());

            marker.setAnchorMode(option.getAnchorMode());
            marker.setRenderMode(option.getRenderMode());
        } catch (Exception e) {
        }
    }

    protected ArrayList<ArrayList<FMMapCoord>> getNaviPointsByGroupId(
            int groupId) {
        // Returns the analyser's own point lists without copying, keeping only results on the
        // given group that have more than two points; several lists match when more than one
        // result has that group id.
        ArrayList<FMNaviResult> naviResults = mNaviAnalyser.getNaviResults();

        ArrayList<ArrayList<FMMapCoord>> pts = new ArrayList<ArrayList<FMMapCoord>>();
        for (int i = 0; i < naviResults.size(); i++) {
            FMNaviResult naviResult = naviResults.get(i);
            if (groupId == naviResult.getGroupId()
                    && naviResult.getPointList().size() > 2) {
                pts.add(naviResult.getPointList());
            }
        }
        return pts;
    }

    /**
     * 获取路径楼层ID列表
     *
     * @return 楼层id列表，相邻重复的id只保留一个
     */
    public int[] getNaviGroupIds() {
        // Adjacent duplicates collapse, e.g. ids [1, 1, 2, 2, 1] give [1, 2, 1]. The analyser must
        // return at least one id, since ids[0] is read unconditionally.
        int[] ids = mNaviAnalyser.getNaviGroupIds();
        List<Integer> group = new ArrayList<Integer>();
        group.add(ids[0]);
        for (int i = 1; i < ids.length; i++) {
            if (ids[i] != ids[i - 1]) {
                group.add(ids[i]);
            }
        }

        int[] groups = new int[group.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = group.get(i);
        }
        return groups;
    }

    /**
     * 获得路径分组点集合
     *
     * @return 每段路径的点集合
     */
    public ArrayList<ArrayList<FMMapCoord>> getNaviPoints() {
        ArrayList<ArrayList<FMMapCoord>> pts = new ArrayList<ArrayList<FMMapCoord>>();
        ArrayList<FMNaviResult> naviResults = mNaviAnalyser.getNaviResults();
        // On an empty result the method returns before rebuilding groupIdList, so that list keeps
        // the previous call's values.
        if (null == naviResults || naviResults.size() == 0) {
            return pts;
        }
        groupIdList = new ArrayList<Integer>();
        for (int i = 0; i < naviResults.size(); i++) {
            ArrayList<FMMapCoord> points = naviResults.get(i).getPointList();
            // Results with two or fewer points are skipped along with their group ids, keeping
            // groupIdList aligned with pts. Each kept list is a shallow clone, so adding or
            // removing points leaves the analyser's list untouched.
            if (points.size() > 2) {
                pts.add((ArrayList<FMMapCoord>)points.clone());
                groupIdList.add(naviResults.get(i).getGroupId());
            }

        }

        return pts;
    }

    protected FMNavigationInfo createNavigationInfo(FMGeoCoord lastRealPos,
                                                    FMGeoCoord srcRealPos, float srcAngle) {
        // realPosition is a clone while position keeps the caller's object, so both fields start
        // equal but are separate instances.
        FMGeoCoord realPosition = srcRealPos.clone();
        // Only an FMActualNavigation with a previous position is snapped to the route; any other
        // case, including the first fix, gets the default info.
        if (null != lastRealPos && this instanceof FMActualNavigation) {
            //对坐标进行位置约束
            double angle = srcAngle;
            // Angles above 180 map into the negative range before the constraint call, e.g. 270
            // becomes -90.
            if (srcAngle > 180) {
                angle = srcAngle - 360;
            }
            float[] constraintResult = mNaviAnalyser.naviResultConstraint(
                    srcRealPos, false, angle, constraintDistance,
                    constraintCount);
            // constraintResult 0成功标识  1表达偏移距离  2表示终点剩余距离  3表示到所在路段终点的距离
            boolean bSuccess = constraintResult[0] == 1;
            // A failed constraint returns null instead of an info.
            if (!bSuccess) {
                return null;
            }
            return createConstrainedNavigationInfo(realPosition, srcRealPos, constraintResult, srcAngle);
        } else {
            // The default info uses offset distance 0 and computes its distances from geometry.
            return createDefaultNavigationInfo(realPosition, srcRealPos, 0, srcAngle);
        }
    }

    private FMNavigationInfo createDefaultNavigationInfo(FMGeoCoord realPosition, FMGeoCoord srcRealPos, float offsetDistance, float srcAngle) {
        FMNavigationInfo navigationInfo = new FMNavigationInfo();
        navigationInfo.setRealPosition(realPosition);
        navigationInfo.setPosition(srcRealPos);
        navigationInfo.setAngle(srcAngle);
        navigationInfo.setOffsetDistance(offsetDistance);
        // The index picks the description with the nearest segment, and the text list is read at
        // the same index as the data list.
        int descIndex = findNearestDescIndex(srcRealPos);
        ArrayList<FMNaviDescriptionData> datas = getNaviDescriptionData();
        FMNaviDescriptionData data = datas.get(descIndex);
        navigationInfo.setDescData(data);
        // Texts are read from the analyser directly here, not from the mNaviDescs cache.
        String naviText = mNaviAnalyser.getNaviDescription().get(descIndex);
        navigationInfo.setNaviText(naviText);
        double locationToNextEndDistance = getDistanceToDescEnd(srcRealPos, data);
        navigationInfo.setLocationToNextEndDistance(locationToNextEndDistance);
        // The remaining distance is what is left on the current description plus the full lengths
        // of every later description.
        double surplusDistance = getRemainingDistance(descIndex, locationToNextEndDistance, datas);
        navigationInfo.setSurplusDistance(surplusDistance);
        // 判断当前导航描述是否为乘坐电梯或楼梯
        if (naviText.contains("乘")) {
            // Descriptions containing the character 乘 mark a riding step. The stair flag is raised
            // within remindDistance of its end, and needRemind is left at its default.
            if (locationToNextEndDistance <= remindDistance) {
                navigationInfo.setArriveStair(true);
            }
        } else {
            // 如果导航距离大于remindDistance，剩余距离小于等于remindDistance,剩余总路程大于mDistanceToEnd,本次导航距离的剩余路程不为0，本次导航距离不等于剩余路程
            if (data.getDistance() > remindDistance && locationToNextEndDistance <= remindDistance
                    && surplusDistance != locationToNextEndDistance && surplusDistance > mDistanceToEnd
                    && locationToNextEndDistance != 0) {
                // With remindDistance 6 and mDistanceToEnd 3, a 10 m description with 4 m left on
                // it and 20 m left overall passes every test, so a remind is set. 0 m left, a 5 m
                // description, or a remaining total equal to the 4 m left does not.
                navigationInfo.setNeedRemind(true);
            } else {
                navigationInfo.setNeedRemind(false);
            }
        }
        return navigationInfo;
    }

    private FMNavigationInfo createConstrainedNavigationInfo(FMGeoCoord realPosition, FMGeoCoord srcRealPos, float[] constraintResult, float srcAngle) {
        FMNavigationInfo navigationInfo = new FMNavigationInfo();
        // Indices 1 to 3 of the constraint result supply the offset, the remaining total and the
        // distance to the current segment end, instead of the geometric values used by the default
        // info.
        float offsetDistance = constraintResult[1];
        float surplusDistance = constraintResult[2];
        float locationToNextEndDistance = constraintResult[3];
        navigationInfo.setRealPosition(realPosition);
        navigationInfo.setPosition(srcRealPos);
        navigationInfo.setAngle(srcAngle);
        navigationInfo.setOffsetDistance(offsetDistance);
        int descIndex = findNearestDescIndex(srcRealPos);
        ArrayList<FMNaviDescriptionData> datas = getNaviDescriptionData();
        FMNaviDescriptionData data = datas.get(descIndex);
        navigationInfo.setDescData(data);
        String naviText = mNaviAnalyser.getNaviDescription().get(descIndex);
        navigationInfo.setNaviText(naviText);
        navigationInfo.setLocationToNextEndDistance(locationToNextEndDistance);
        navigationInfo.setSurplusDistance(surplusDistance);
        // 判断当前导航描述是否为乘坐电梯或楼梯
        if (arriveStair) {
            // arriveStair is sticky. Once a riding step sets it, every later constrained info
            // reports it and skips the remind test until setIsArriveStair(false) clears it.
            navigationInfo.setArriveStair(true);
        } else {
            if (naviText.contains("乘")) {
                if (locationToNextEndDistance <= remindDistance) {
                    navigationInfo.setArriveStair(true);
                    // Latches the field so later positions keep the stair state even past
                    // remindDistance.
                    arriveStair = true;
                }
            } else {
                // 如果导航距离大于remindDistance，剩余距离小于等于remindDistance,剩余总路程大于mDistanceToEnd,本次导航距离的剩余路程不为0，本次导航距离不等于剩余路程
                if (data.getDistance() > remindDistance
                        && locationToNextEndDistance <= remindDistance
                        && surplusDistance != locationToNextEndDistance
                        && surplusDistance > mDistanceToEnd
                        && locationToNextEndDistance != 0 && !arriveStair) {
                    // Applies the same remind rule as the default info, using the distances from
                    // the constraint result.
                    navigationInfo.setNeedRemind(true);
                } else {
                    navigationInfo.setNeedRemind(false);
                }
            }
        }
        return navigationInfo;
    }

    /**
     * 根据真实坐标对坐标进行位置约束
     *
     * @param groupId   约束楼层
     * @param gpsCoord  原始位置坐标
     * @param mapCoord  判断矫正结果点
     * @return 约束后的坐标
     */
    public FMMapCoord pathConstraint(int groupId, FMMapCoord gpsCoord,
                                     FMMapCoord mapCoord) {
        return mNaviAnalyser.pathConstraint(groupId, gpsCoord, mapCoord);
    }

    /**
     * 获取到导航描述段终点的距离
     *
     * @param realPosition      用户的真实位置
     * @param descriptionData 导航点
     */
    private double getDistanceToDescEnd(FMGeoCoord realPosition, FMNaviDescriptionData descriptionData) {
        // 计算用户的真实位置与对应的导航中点的终点的线距离，并返回
        return FMMath.length(realPosition.getCoord(), descriptionData.getEndCoord());
    }

    /**
     * 设置提醒距离
     *
     * @param remindDistance 米
     */
    public void setRemindDistance(double remindDistance) {
        // Shared by both info builders as the threshold for the stair and remind checks.
        this.remindDistance = remindDistance;
    }

    /**
     * 设置是否到达楼梯
     *
     * @param isArriveStair
     */
    protected void setIsArriveStair(boolean isArriveStair) {
        // Lets subclasses reset the sticky stair flag used by the constrained info.
        this.arriveStair = isArriveStair;
    }

    /**
     * 设置设置完成时距离终点的距离
     *
     * @param distance 米
     */
    public void setCompleteDistanceToEnd(double distance) {
        // Remaining totals at or below this value suppress the remind flag.
        mDistanceToEnd = distance;
    }

    /**
     * 查找最近描述信息对应的索引
     *
     * @param destCoord 目的坐标
     * @return 描述信息对应的索引 if there is not found, the result will be 0
     */
    private int findNearestDescIndex(FMGeoCoord destCoord) {
        // Only descriptions starting on the coord's group are compared; if none match, index 0 is
        // returned.
        ArrayList<FMNaviDescriptionData> datas = getNaviDescriptionData();

        double distance = 0;
        double minDistance = Double.MAX_VALUE;
        int minIndex = 0;
        for (int i = 0; i < datas.size(); i++) {
            FMNaviDescriptionData descriptionData = datas.get(i);
            if (destCoord.getGroupId() == descriptionData.getStartGroupId()) {
                distance = DistanceUtil.pointToSegmentDistance(
                        descriptionData.getStartCoord(),
                        descriptionData.getEndCoord(), destCoord.getCoord());

                // A zero distance means the point lies on the segment, so the search stops there.
                if (distance == 0) {
                    minIndex = i;
                    break;
                }

                // The strict comparison keeps the first of equally distant descriptions.
                if (distance < minDistance) {
                    minDistance = distance;
                    minIndex = i;
                }
            }
        }
        return minIndex;
    }

    private ArrayList<FMNaviDescriptionData> getNaviDescriptionData() {
        // Fetched once per route; analyseRoute nulls the cache.
        if (null == mNaviDatas) {
            mNaviDatas = mNaviAnalyser.getNaviDescriptionData();
        }
        return mNaviDatas;
    }

    public ArrayList<String> getNaviDescription() {
        // Fetched once per route and reset by analyseRoute, like the description data.
        if (null == mNaviDescs) {
            mNaviDescs = mNaviAnalyser.getNaviDescription();
        }
        return mNaviDescs;
    }

    private double getRemainingDistance(int descIndex, double descDistance,
                                        ArrayList<FMNaviDescriptionData> datas) {
        double surplusDistance = 0;

        // Lengths [10, 15, 8] with descIndex 0 and 4 m left give 15 + 8 + 4 = 27; at the last
        // index nothing is added beyond descDistance.
        for (int i = descIndex + 1; i < datas.size(); i++) {
            FMNaviDescriptionData descData = datas.get(i);
            surplusDistance += descData.getDistance();
        }

        // 加上所在的描述点剩余的距离
        surplusDistance += descDistance;

        return surplusDistance;
    }

    private ArrayList<FMSegment> createNaviSegments() {
        ArrayList<FMNaviResult> results = mNaviAnalyser.getNaviResults();
        ArrayList<FMSegment> segments = new ArrayList<FMSegment>();
        // Unlike getNaviPoints, every result becomes a segment, including results with two or
        // fewer points.
        for (FMNaviResult result : results) {
            int groupId = result.getGroupId();

            FMSegment segment = new FMSegment(groupId, result.getPointList());
            segments.add(segment);
        }

        return segments;
    }

    protected void setRotateAngle(float angle) {
        float curAngle = mMap.getRotateAngle();
        // Differences of 2 degrees or less are ignored, e.g. current 90 and target 91.5 leave the
        // rotation as is.
        float deviatedAngle = Math.abs(curAngle - angle);
        if (deviatedAngle > 2) {
            mMap.setRotateAngle(angle);
        }
    }

    protected void setMapCenter(final FMMapCoord center) {
        FMMapCoord mapCenter = mMap.getMapCenter();
        double distance = FMMath.length(mapCenter, center);
        // Recenters only when the map center is farther away than the configured threshold, and
        // posts the move to the main thread.
        if (distance > mNaviOption.getNeedMoveToCenterMaxDistance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 将地图移动到某一位置
                    mMap.moveToCenter(center, true);
                }
            });

        }
    }

    protected void animateZoomLevel(final float zoomLevel,
                                    final OnFMAnimationEvent event) {

        // Posted to the main thread like the other camera changes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMap.animateZoomLevel(zoomLevel, event);
            }
        });

    }

    protected void animateZoomAndMove(final float zoomLevel,
                                      final FMMapCoord startCoord, final FMMapCoord endCoord,
                                      final OnFMAnimationEvent animationEvent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMap.animateZoomAndMove(zoomLevel, startCoord, endCoord,
                        animationEvent);
            }
        });
    }

    protected void controlMapView(FMGeoCoord geoCoord, float angle) {
        // Position and rotation follow only when enabled; tilt is applied only for positive
        // values.
        if (mNaviOption.isFollowPosition()) {
            setMapCenter(geoCoord.getCoord());
        }

        if (mNaviOption.isFollowAngle()) {
            setRotateAngle(angle);
        }

        if (mNaviOption.getTiltAngle() > 0) {
            mMap.setTiltAngle((float) mNaviOption.getTiltAngle());
        }

        // With multiGroups, a single-group display expands to all map groups and focuses the
        // coord's group; without it, a multi-group display shrinks to the coord's group alone.
        if (mNaviOption.isMultiGroups()) {
            int[] groupIds = mMap.getDisplayGroupIds();
            if (groupIds.length == 1) {
                mMap.setMultiDisplay(mMap.getMapGroupIds(), 0, null);
                mMap.setFocusByGroupId(geoCoord.getGroupId(), null);
            }
        } else {
            int[] groupIds = mMap.getDisplayGroupIds();
            if (groupIds.length > 1) {
                mMap.setMultiDisplay(new int[]{geoCoord.getGroupId()}, 0,
                        null);
            }
        }
    }

    /**
     * 清除路径标注和路径
     */
    public synchronized void clear() {
        // Removing and forgetting every image layer lets the next endpoint marker create a fresh
        // layer. Nulling the markers makes setStartOption or setEndOption build new ones.
        Collection<FMImageLayer> layers = mImageLayers.values();

        for (FMImageLayer layer : layers) {
            mMap.removeLayer(layer);
        }
        mStartMarker = null;
        mEndMarker = null;
        mImageLayers.clear();

        // The line layer stays on the map; only its marker is removed.
        if (null != mLineLayer) {
            if (null != mLineMarker)
                mLineLayer.removeMarker(mLineMarker);
        }
        mLineMarker = null;

        mMap.updateMap();
    }

    /**
     * 导航启动，记录开始时地图的缩放级别和倾斜角度
     */
    protected void start() {
        // Stored in protected fields that subclasses can read.
        mOriginZoomLevel = mMap.getZoomLevel();
        mOriginTiltAngle = mMap.getTiltAngle();
    }

    /***
     * 暂停导航
     */
    public void pause() {
    }

    /**
     * 恢复导航
     */
    public void resume() {
    }

    /**
     * 导航结束
     */
    public void stop() {

    }
}
