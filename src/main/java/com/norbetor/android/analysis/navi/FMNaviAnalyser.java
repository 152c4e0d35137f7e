/*
 * Wraps a native routing engine reached through JniNavi. Construction opens route, path and
 * network handles from a map file, and analyzeNavi computes a route between two grouped
 * coordinates through them. The segment list, route length, group ids, point constraints and guide
 * descriptions are all read back through those handles. An instance counts as usable while the
 * path handle is nonzero and at least one of the route or network handles is nonzero; release()
 * zeroes them, and the cache-backed factory rebuilds any cached instance that fails this test.
 * Descriptions are built lazily from the latest results and reused until the next analysis.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.data.FMMapHttpDataManager;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.utils.FMFileUtils;
import com.norbetor.android.utils.FMLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 室内导航分析接口
 *
 */
public class FMNaviAnalyser {

    /**
     * 地图ID
     */
    private String mapId = "";
    /**
     * 路线规划类型
     */
    private int routeMode = 0;
    /**
     * 路线资源管理句柄
     */
    private long routeHandle = 0;
    /**
     * 路径句柄
     */
    private long pathHandle = 0;
    /**
     * 网络路径句柄
     */
    private long networkHandle = 0;

    /**
     * Built from the latest successful route for naviResultConstraint. It stays 0 until a route
     * has been found.
     */
    private long constraintHandle;
    /**
     * 路线结果集合
     */
    private ArrayList<FMNaviResult> naviResults = new ArrayList<>(0);

    /**
     * Passed to the native constraint setup on each successful analysis, so a change takes effect
     * only on the next successful route. It is 0 until set.
     */
    private float lineWidth;
    /**
     * Loaded from the same map path. It is handed to the description builder and to
     * createDescriptions.
     */
    private FMSearchAnalyser searchAnalyser;
    // 导航描述构建器
    private NaviDescriptionBuilder descriptionBuilder;
    // 是否已创建了导航描述
    private boolean descriptionBuilt = false;
    // 导航描述项列表
    private ArrayList<GuideInstruction> descriptionItems = new ArrayList<>(0);

    /**
     * 根据地图文件路径创建导航分析对象
     *
     * @param mapFilePath 地图文件路径
     */
    FMNaviAnalyser(String mapFilePath) throws FileNotFoundException, FMObjectException {
        // The returned array is read through the index constants below; a zero entry means that
        // handle failed to open.
        long[] handles = JniNavi.initDIJ(mapFilePath);
        routeHandle = handles[ROUTE_HANDLE_INDEX];
        pathHandle = handles[PATH_HANDLE_INDEX];
        networkHandle = handles[NETWORK_HANDLE_INDEX];

        // The same validity rule is applied again by getFMNaviAnalyserByPath and release().
        if (pathHandle != 0 && (routeHandle != 0 || networkHandle != 0)) {
            this.mapId = FMFileUtils.getFMapId(mapFilePath);
            this.searchAnalyser = FMSearchAnalyser.getFMSearchAnalyserByPath(mapFilePath);
            this.descriptionBuilder = new NaviDescriptionBuilder(searchAnalyser);
        } else {
            throw new FMObjectException(FMNaviAnalyser.class,
                    "fail to initialise the resource...");
        }
    }

    /**
     * Opens the map's current path directly, without the existence check that initByPath performs.
     */
    public static FMNaviAnalyser init(FMMap mapView) throws FileNotFoundException,
            FMObjectException {
        return new FMNaviAnalyser(mapView.getCurrentMapPath());
    }

    /**
     * 导航初始化
     *
     * @param mapId 地图id
     * @return FMNaviAnalyser 地图分析类
     * @throws FileNotFoundException 导航文件不存在异常
     * @throws FMObjectException     处理后返回空异常
     */
    public static FMNaviAnalyser initById(String mapId) throws FileNotFoundException,
            FMObjectException {
        return initByPath(FMMapHttpDataManager.getFMMapFilePath(mapId));
    }

    public static FMNaviAnalyser initByPath(final String mapPath) throws FileNotFoundException,
            FMObjectException {
        // A missing file is reported as FileNotFoundException before any native resource is
        // opened.
        File f = new File(mapPath);
        if (!f.exists())
            throw new FileNotFoundException("can't find the map...");
        return new FMNaviAnalyser(mapPath);
    }

    /**
     * 通过FMNaviAnalyserCache获取导航对象
     *
     * @param mapFilePath 地图文件路径
     * @return 导航对象
     * @throws FileNotFoundException 文件找不到异常
     * @throws FMObjectException     路径连接对象处理后为空
     */
    public static FMNaviAnalyser getFMNaviAnalyserByPath(final String mapFilePath)
            throws FileNotFoundException,
            FMObjectException {
        File f = new File(mapFilePath);
        if (!f.exists()) {
            throw new FileNotFoundException("can't find the map...");
        }
        String mapId = FMFileUtils.getFMapId(mapFilePath);
        // The cache is keyed by the map id derived from the file path.
        FMNaviAnalyser naviAnalyser = FMNaviAnalyserCache.getFMNaviAnalyserCache()
                .get(mapId);
        // A cached instance is reused unless it is absent or its handles have been released; a
        // replacement is created and stored back in the cache.
        if (naviAnalyser == null || naviAnalyser.pathHandle == 0
                || (naviAnalyser.routeHandle == 0 && naviAnalyser.networkHandle == 0)) {
            naviAnalyser = new FMNaviAnalyser(mapFilePath);
            FMNaviAnalyserCache.getFMNaviAnalyserCache().put(naviAnalyser);
        }
        return naviAnalyser;
    }

    /**
     * 通过FMNaviAnalyserCache获取导航对象
     *
     * @param mapId 地图Id
     * @return 导航类
     * @throws FileNotFoundException 文件找不到异常
     * @throws FMObjectException     处理后返回空异常
     */
    public static FMNaviAnalyser getFMNaviAnalyserById(final String mapId)
            throws FileNotFoundException,
            FMObjectException {
        return getFMNaviAnalyserByPath(FMMapHttpDataManager.getFMMapFilePath(mapId));
    }

    /**
     * 获取地图id
     *
     * @return 地图id
     */
    public String getMapId() {
        return mapId;
    }

    /**
     * 释放导航句柄
     */
    public void release() {
        // A second call only logs and returns. After release, the cache-backed factory will build
        // a fresh instance for the same map.
        if (pathHandle == 0 || (routeHandle == 0 && networkHandle == 0)) {
            FMLog.i("FMNaviAnalyser#release", "already released...");
            return;
        }
        JniNavi.closeRC(routeHandle, pathHandle, networkHandle);
        routeHandle = 0;
        pathHandle = 0;
        networkHandle = 0;
    }

    /**
     * Positions of the route, path and network handles in the array returned by initDIJ.
     */
    private final static int ROUTE_HANDLE_INDEX = 0;
    private final static int PATH_HANDLE_INDEX = 1;
    private final static int NETWORK_HANDLE_INDEX = 2;

    /**
     * 进行导航路径规划分析
     *
     * @param startGroupId 起始点组号
     * @param start        起点坐标
     * @param endGroupId   结束点组号
     * @param end          结束点坐标
     * @param module       导航模式
     * @return 路线分析状态
     */
    public int analyzeNavi(final int startGroupId, FMMapCoord start,
                           final int endGroupId,
                           FMMapCoord end, FMNaviModule module) {
        // Group ids below 1 return ROUTE_PARAM_ERROR. The previous results and descriptions are
        // left untouched.
        if (startGroupId < 1 || endGroupId < 1) {
            return FMRouteCalcuResult.ROUTE_PARAM_ERROR;
        }
        // Old results and cached descriptions are discarded before the native call, so
        // descriptions from an earlier route can never be returned for this one.
        naviResults.clear();
        descriptionBuilt = false;
        descriptionItems.clear();
        // The cross-group priority is fixed at ROUTE_CGP_DEFAULT.
        int nStatus = JniNavi.calcuMixRouteEx(routeHandle, networkHandle,
                startGroupId, start, endGroupId, end, FMRouteCrossGroupPriority.ROUTE_CGP_DEFAULT,
                module.getNaviModule());
        // On a database error the results stay empty. Every other status still reads whatever
        // results the engine holds, but constraintHandle is rebuilt only on success and otherwise
        // keeps the one from the last successful route.
        if (nStatus == FMRouteCalcuResult.ROUTE_DATABASE_ERROR) {
            return nStatus;
        }
        naviResults = appendEndpoints(start, end);
        if (nStatus == FMRouteCalcuResult.ROUTE_SUCCESS)
            constraintHandle = JniNavi.initFMNavigationResultConstraint(start, end, routeHandle,
                    networkHandle, lineWidth);
        return nStatus;
    }

    /**
     * 路径规划
     *
     * @param startGroupId 开始组id
     * @param start        开始位置
     * @param endGroupId   结束组ID
     * @param end          结束位置
     * @param setting      路线设置
     * @return 规划结果状态
     */
    public int analyzeNavi(int startGroupId,
                           FMMapCoord start,
                           int endGroupId,
                           FMMapCoord end,
                           FMRouteSetting setting) {
        if (startGroupId < 1 || endGroupId < 1) {
            return FMRouteCalcuResult.ROUTE_PARAM_ERROR;
        }
        // Same flow as the overload above, except that the cross-group priority and the module
        // both come from the setting.
        naviResults.clear();
        descriptionBuilt = false;
        descriptionItems.clear();
        int routeCrossGroupPriority = setting.getRouteCrossGroupPriority();
        int nStatus = JniNavi.calcuMixRouteEx(routeHandle, networkHandle,
                startGroupId, start, endGroupId, end, routeCrossGroupPriority, setting.getNaviModule().getNaviModule());
        if (nStatus == FMRouteCalcuResult.ROUTE_DATABASE_ERROR) {
            return nStatus;
        }
        naviResults = appendEndpoints(start, end);
        if (nStatus == FMRouteCalcuResult.ROUTE_SUCCESS)
            constraintHandle = JniNavi.initFMNavigationResultConstraint(start, end, routeHandle,
                    networkHandle, lineWidth);
        return nStatus;
    }

    /**
     * 设置线宽
     *
     * @param lineWidth 线宽
     */
    protected void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * 返回路线分析结果
     *
     * @return 路线结果集合的副本
     */
    public ArrayList<FMNaviResult> getNaviResults() {
        // ArrayList.clone is shallow: callers get their own list, but the FMNaviResult objects and
        // their point lists are shared.
        return (ArrayList<FMNaviResult>) naviResults.clone();
    }

    /**
     * 返回路线分析组id集合
     *
     * @return int[]
     */
    public int[] getNaviGroupIds() {
        return JniNavi.getNaviGroups(routeHandle, networkHandle);
    }

    /**
     * 起始坐标追加
     */
    private ArrayList<FMNaviResult> appendEndpoints(FMMapCoord start, FMMapCoord end) {
        // The caller's start and end objects are modified: their z is set to 0 before they are
        // inserted.
        start.z = 0;
        end.z = 0;
        ArrayList<FMNaviResult> list = JniNavi.getNaviResults(routeHandle, networkHandle);
        int size = list.size();

        // Mode 0 inserts start at the front of the first segment's points and appends end to the
        // last segment; mode 1 adds only end, and mode 2 only start. For example, with three
        // segments in mode 0, start goes to index 0 of segment 0 and end to the tail of segment 2,
        // while a single segment receives both. An empty list or any other mode leaves the list as
        // the engine returned it.
        switch (routeMode) {
            case 0:
                // 追加起点和终点
                if (size <= 0)
                    break;
                list.get(0).getPointList().add(0, start);
                list.get(size - 1).getPointList().add(end);
                break;
            case 1:
                // 只追加终点
                if (size <= 0) {
                    break;
                }
                list.get(size - 1).getPointList().add(end);
                break;
            case 2:
                // 只追加起点
                if (size <= 0)
                    break;
                list.get(0).getPointList().add(0, start);
                break;
        }
        return list;
    }

    /**
     * 获取路线长度
     *
     * @return 长度
     */
    public double getSceneRouteLength() {
        return JniNavi.getRouteLengthEx(routeHandle, networkHandle);
    }

    /**
     * 点到路线的最短距离约束算法函数
     *
     * @param groupId 查询点的组ID
     * @param p       查询点的坐标
     * @param q       点坐标
     * @return 约束后的坐标，约束失败时返回q
     */
    public FMMapCoord pathConstraint(final int groupId,
                                     FMMapCoord p, FMMapCoord q) {
        // When the native call yields null, q is returned unchanged.
        FMMapCoord constrained = JniNavi.pathConstraint(pathHandle, groupId, p, q);
        return constrained == null ? q : constrained;
    }

    /**
     * 点到导航结果的距离约束
     *
     * @param p       点坐标
     * @return float[]{最短距离, dx, dy, 所在线段索引, c点在线段上的比例, d点在线段上的比例)}(d点是一个点，
     * c点是一条线段)
     */
    public float[] naviResultConstraint(FMGeoCoord p, boolean threeD, double zAxis,
                                        double verticalRange, int direction) {
        // Uses the constraint built by the last successful analyzeNavi; before any success the
        // handle is 0.
        return JniNavi.naviResultConstraint(constraintHandle, p.getGroupId(), p.getCoord(),
                threeD, zAxis, verticalRange, direction);
    }

    /**
     * 点到路线的最短距离约束算法
     *
     * @param groupId 组ID
     * @param pnts    折线点的集合
     * @param p       点坐标
     * @param q       点坐标
     * @return float[]{最短距离, dx, dy, 所在线段索引, c点在线段上的比例, d点在线段上的比例)}(d点是一个点，
     * c点是一条线段)
     */
    public float[] naviConstraint(int groupId,
                                  ArrayList<FMMapCoord> pnts, FMMapCoord p, FMMapCoord q) {
        // Unlike naviResultConstraint, this works against the path handle and a polyline supplied
        // by the caller, not against the stored route.
        return JniNavi.naviConstraint(pathHandle, pnts, groupId, p, q);
    }

    /**
     * 获取导航文字描述
     *
     * @return 文字描述
     */
    public ArrayList<String> getNaviDescription() {
        // With no route an empty list is returned and the builder is never touched.
        if (naviResults.isEmpty())
            return new ArrayList<>(0);
        // The builder receives the current results once per analysis; analyzeNavi resets the flag
        // so the next route is fed in.
        if (!descriptionBuilt) {
            descriptionBuilder.setNaviResults(naviResults);
            descriptionBuilt = true;
        }
        // Descriptions are created once and reused until analyzeNavi clears them. If creation
        // yields an empty list, it is attempted again on the next call.
        if (descriptionItems.isEmpty())
            descriptionItems = descriptionBuilder.createDescriptions(searchAnalyser);
        ArrayList<String> descriptionList = new ArrayList<String>(descriptionItems.size());
        for (GuideInstruction item : descriptionItems) {
            descriptionList.add(item.getDescription());
        }
        return descriptionList;
    }

    /**
     * 返回导航描述数据集合
     */
    public ArrayList<FMNaviDescriptionData> getNaviDescriptionData() {
        if (naviResults.isEmpty())
            return new ArrayList<>(0);
        // Shares the same flag and cache as getNaviDescription, so whichever method runs first
        // builds the items for both.
        if (!descriptionBuilt) {
            descriptionBuilder.setNaviResults(naviResults);
            descriptionBuilt = true;
        }
        if (descriptionItems.isEmpty()) {
            descriptionItems = descriptionBuilder.createDescriptions(searchAnalyser);
        }
        ArrayList<FMNaviDescriptionData> descriptionData =
                new ArrayList<>(descriptionItems.size());
        // Each guide item is copied field by field into a new data object, so the returned list
        // holds no GuideInstruction references.
        for (GuideInstruction item : descriptionItems) {
            FMNaviDescriptionData data = new FMNaviDescriptionData();
            data.startGroupId = item.startGroupId;
            data.startPoint = item.startCoord;
            data.endGroupId = item.endGroupId;
            data.endPoint = item.endCoord;
            data.distance = item.length;
            data.angle = item.angle;
            data.action = item.action;
            descriptionData.add(data);
        }
        return descriptionData;
    }

    /**
     * 跨组导航类型
     */
    public static class FMRouteCrossGroupPriority {
        // 不使用如果跨楼层就使用第一个楼层的跨楼层工具
        public final static int ROUTE_CGP_DEFAULT = 1;
        // 优先使用电梯
        public final static int ROUTE_CGP_LIFT_FIRST = 2;
        // 优先使用扶梯
        public final static int ROUTE_CGP_ESCALATOR_FIRST = 3;
        // 优先使用楼梯
        public final static int ROUTE_CGP_STAIR_FIRST = 4;
        //只使用电梯
        public final static int ROUTE_CGP_LIFT_ONLY = 5;
        //只使用扶梯
        public final static int ROUTE_CGP_ESCALATOR_ONLY = 6;
        //只使用楼梯
        public final static int ROUTE_CGP_STAIR_ONLY = 7;
        // 近处优先
        public final static int ROUTE_CGP_NEARFIRST = 8;
    }

    /**
     * The integer value of each constant is what is passed to the native route calculation.
     */
    public enum FMNaviModule {

        //最短路径
        MODULE_SHORTEST(1),
        //最佳路径
        MODULE_BEST(2);

        private int moduleValue;

        FMNaviModule(int moduleValue) {
            this.moduleValue = moduleValue;
        }

        public int getNaviModule() {
            return moduleValue;
        }
    }

    /**
     * 路线计算结果状态
     */
    public static class FMRouteCalcuResult {
        /**
         * 数据库错误：数据库打开不成功
         */
        public static final int ROUTE_DATABASE_ERROR = -1;

        /**
         * 失败：参数错误
         */
        public static final int ROUTE_PARAM_ERROR = 0;

        /**
         * 成功
         */
        public static final int ROUTE_SUCCESS = 1;

        /**
         * 失败：要计算的路径句柄为 ROUTE_NONE_HANDLE
         */
        public static final int ROUTE_FAILURE_NO_FMDBKERNEL = 2;

        /**
         * 失败：太近了。表示起始点离结束点太近
         */
        public static final int ROUTE_FAILURE_TOO_CLOSE = 3;
        /**
         * 失败：找不到起始点
         */
        public static final int ROUTE_FAILURE_NO_START = 4;

        /**
         * 失败：找不到目标点
         */
        public static final int ROUTE_FAILURE_NO_END = 5;

        /**
         * 失败：起始点和结束点之间不需要经过楼梯/电梯，但同时又要求必须要经过楼梯
         */
        public static final int ROUTE_FAILURE_NO_STAIR_FLOORS = 6;

        /**
         * 失败：输入点归属的组号在内置数据中找不到或顶层参数中找出符合要求的最优化跨楼层
         * 工具组号时未找到(可能出现跨楼层计算导致合成路径时该错误被返回)
         */
        public static final int ROUTE_FAILURE_NOTSUPPORT_FLOORS = 7;
        /**
         * 失败：无法计算路径，可能原因数据问题
         */
        public static final int ROUTE_FAILURE_CANNOT_CALCULATE = 8;

        /**
         * 失败：无法到达，可能原因是起始点与目标点不在同联通区域
         */
        public static final int ROUTE_FAILURE_CANNOT_ARRIVE = 9;
    }
}
