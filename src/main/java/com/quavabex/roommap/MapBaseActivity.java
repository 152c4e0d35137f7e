/*
 * Base activity that hosts an indoor map under a title bar and draws a route between two points.
 * onCreate installs the shared frame layout and reads the current market from MapSingleTon; a
 * subclass then calls setContentView, which inserts its own layout below the title bar and opens
 * the map. The map is chosen from the market's fMapId when present, otherwise from the map id last
 * stored in MapSingleTon, and onMapInitSuccess switches to 3D and adds the location layer.
 * analyzeNavigation needs mNavigation to be assigned first, and nothing in this class assigns it.
 */
package com.quavabex.roommap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.norbetor.android.analysis.navi.FMLineOption;
import com.norbetor.android.analysis.navi.FMNaviAnalyser;
import com.norbetor.android.analysis.navi.FMNaviOption;
import com.norbetor.android.analysis.navi.FMNavigation;
import com.norbetor.android.analysis.navi.FMPointOption;
import com.norbetor.android.analysis.navi.FMRouteSetting;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.FMViewMode;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.quavabex.roommap.config.MapBaseConfig;
import com.quavabex.roommap.utils.ToastUtils;
import com.quavabex.roommap.view.TitleBar;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

/**
 * 包含了以下功能的基础类
 * 1. 初始化地图
 * 2. 生成导航坐标
 * 3. 构建导航数据
 *
 */
public class MapBaseActivity extends Activity
    implements
        OnFMMapInitListener //地图引擎初始化监听
{
    /**
     * 地图SDK view
     */
    protected FMMapView mMapView;
    protected TitleBar titleBar;

    /**
     * 地图控制器
     */
    protected FMMap mFMMap;

    /**
     * 路线分析工具
     */
    protected FMNavigation mNavigation;

    /**
     * 位置图层
     */
    protected FMLocationLayer mLocationLayer;
    //导航线路规划参数
    protected FMNaviOption mNaviOption;
    //导航起始点图标叠加参数
    protected FMPointOption mStartOption = new FMPointOption();
    //导航终点图标叠加参数
    protected FMPointOption mEndOption = new FMPointOption();

    //距离大于5方才进行居中状态切换
    protected static final double NAVI_MOVE_CENTER_MAX_DISTANCE = 5;
    //导航模式下的地图缩放级别
    protected static final int NAVI_ZOOM_LEVEL = 21;

    /**
     * Nothing in this class sets isMapLoaded, so back presses are ignored until a subclass does.
     */
    protected boolean isMapLoaded;
    /**
     * Set to true only by a successful analyzeNavigation; a failed analysis leaves it unchanged.
     */
    protected boolean isRouteCalculated;

    private MarketBean marketBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because this class overrides setContentView, and the
        // override needs layout_root to exist already.
        super.setContentView(R.layout.fm_map_activity_base);

        // Read once here; openMapById later uses it to pick which map to open.
        marketBean = MapSingleTon.getInstance().marketBean;

        setTitle();
    }

    protected void setTitle() {

    }

    protected void openMapById(){
        mMapView = findViewById(R.id.map_view);
        titleBar = findViewById(R.id.titleBar);

        //获取地图控制器
        mFMMap = mMapView.getFMMap();
        //地图加载中设置监听器
        mFMMap.setOnFMMapInitListener(this);

        /*
         * 商圈内地址可以更换MapId进行显示
         */
        if(marketBean != null && !TextUtils.isEmpty(marketBean.fMapId)) {
            // These statics are shared across the app, so every later reader of MapBaseConfig sees
            // this market's values.
            MapBaseConfig.FAKE_MARKETID = marketBean.id;
            MapBaseConfig.LOCATION_KEY = marketBean.locationKey;
            MapBaseConfig.LOCATION_MAP_ID = marketBean.locationMapId;
            mFMMap.openMapById(marketBean.fMapId, true);
            // Stored so that a later open without a usable market falls back to this same map.
            MapSingleTon.mapId = marketBean.fMapId;

        } else {
            mFMMap.openMapById(MapSingleTon.mapId, true);
        }
    }

    /**
     * 初始化地图组件
     */
    @Override
    public void setContentView(int layoutResID) {

        // Inflated without a parent; the layout params below supply the size, full width and
        // height, and the position under the title bar.
        View rootView = View.inflate(getBaseContext(), layoutResID, null);
        RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.titleBar);

        RelativeLayout layout_root = findViewById(R.id.layout_root);
        layout_root.addView(rootView, params);
        // Opened only after the subclass layout is attached, so findViewById can find map_view and
        // titleBar in either layout.
        openMapById();
    }

    /**
     * 地图加载成功
     */
    @Override
    public void onMapInitSuccess(String path) {
        //设置地图3D模式显示
        mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_3D);

        //获取地图上的位置图层
         mLocationLayer = mFMMap.getFMLayerProxy().getFMLocationLayer();

        //将位置图层添加至地图
        mFMMap.addLayer(mLocationLayer);
    }

    /**
     * 地图加载失败
     */
    @Override
    public void onMapInitFailure(String s, int i) {

    }

    @Override
    public boolean onUpgrade(FMMapUpgradeInfo fmMapUpgradeInfo) {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!isMapLoaded) {
            return;
        }
        if (mFMMap != null) {
            mFMMap.onDestroy();
        }
        super.onBackPressed();
    }


    /**
     * 创建导航分析参数
     *
     */
    protected boolean analyzeNavigation(FMGeoCoord start, FMGeoCoord end) {

        // Start and end bitmaps are decoded again on every call, and the point options are reused
        // fields, so each analysis overwrites the previous markers' settings.
        Bitmap startNavi = BitmapFactory.decodeResource(this.getResources(), R.mipmap.start);
        mStartOption.setBitmap(startNavi);
        mStartOption.setCustomOffsetHeight(2);
        //设置导航起点坐标
        mNavigation.setStartPoint(start);
        mNavigation.setStartOption(mStartOption);

        Bitmap endNavi = BitmapFactory.decodeResource(this.getResources(), R.mipmap.end);
        mEndOption.setBitmap(endNavi);
        mEndOption.setCustomOffsetHeight(2);
        //设置导航终点坐标
        mNavigation.setEndPoint(end);
        mNavigation.setEndOption(mEndOption);

        //导航设置
        FMRouteSetting setting = new FMRouteSetting();
        //施加交通规则影响（道路互斥编号）
        setting.setRouteCrossGroupPriority(8);
        // 最短距离策略
        setting.setNaviModule(FMNaviAnalyser.FMNaviModule.MODULE_SHORTEST);

        //开始导航分析
        int flag = mNavigation.analyseRoute(setting);

        // 1 表示路线分析成功
        if (flag == 1) {
            FMLineOption option = new FMLineOption();
            //设置绘制导航线的宽度
            option.setLineWidth(8);
            mNavigation.setLineOption(option);
            //绘制导航线
            mNavigation.drawNaviLine();

            isRouteCalculated = true;
            // Redrawn only on success; on failure the map is left as it was and the user gets a
            // toast.
            mFMMap.updateMap();
            return true;
        }
        ToastUtils.showToast(getApplicationContext(), "您所选择的路线无法通行，请重新规划");

        return false;
    }



    public void startNavigation() {

    }


    public void updateLocateGroupView() {

    }
}
