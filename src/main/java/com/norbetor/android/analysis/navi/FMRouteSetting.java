package com.norbetor.android.analysis.navi;

/**
 * 路径规划设置，用于静态位置点导航的路径设置
 */
public class FMRouteSetting {
    //跨楼层路径优先级
    private int routeCrossGroupPriority = FMNaviAnalyser.FMRouteCrossGroupPriority.ROUTE_CGP_DEFAULT;
    //模式
    private FMNaviAnalyser.FMNaviModule naviModule = FMNaviAnalyser.FMNaviModule.MODULE_SHORTEST;

    /**
     * 设置跨楼层路径优先级
     *
     * @param routeCrossGroupPriority 跨楼层路径优先级
     */
    public void setRouteCrossGroupPriority(int routeCrossGroupPriority) {
        // Defaults to ROUTE_CGP_DEFAULT. analyseRoute hands the whole setting to the analyser.
        this.routeCrossGroupPriority = routeCrossGroupPriority;
    }

    /**
     * 获取跨楼层路径优先级
     *
     * @return 跨楼层路径优先级
     */
    public int getRouteCrossGroupPriority() {
        return routeCrossGroupPriority;
    }

    /**
     * 设置路径规划最优值计算策略，用户静态路径规划选择策略
     *
     * @param naviModule 路径规划要素值
     */
    public void setNaviModule(FMNaviAnalyser.FMNaviModule naviModule) {
        // Defaults to MODULE_SHORTEST.
        this.naviModule = naviModule;
    }

    /**
     * 获取路径规划最优值计算策略
     *
     * @return 路径规划要素值
     */
    public FMNaviAnalyser.FMNaviModule getNaviModule() {
        return naviModule;
    }
}
