/*
 * Shares one instance of map state: the current market, a network manager, and the latest
 * location, heading, floor and flags. All of these are public fields that callers read and write
 * directly. Every reader therefore sees whatever a writer last stored.
 */
package com.utils.utilsibrary.singleton;

import com.misarex.okhttplibrary.http.HttpRetrofitManager;
import com.utils.utilsibrary.pubbean.MarketBean;

/** 地图模块共享状态：当前商场、网络管理、定位结果 */
public class MapSingleTon {
    /** 随应用打包的地图 */
    public static String mapId = "YOUR_MAP_ID";

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final MapSingleTon instance = new MapSingleTon();

    public MarketBean marketBean;
    public HttpRetrofitManager retrofitManager;
    public double locationX;
    public double locationY;
    public int locationGroupId;
    public float direction;
    public boolean isFinish;
    public int switchFloor;

    public static MapSingleTon getInstance() {
        return instance;
    }
}
