/*
 * Shows an indoor route between two points and guides the user along it, either as a simulation
 * (when the model bean's search flag is set) or live from positioning fixes. Setup runs in stages:
 * onCreate reads the MapModelBean extra and prepares the views and orientation sensor,
 * onMapInitSuccess sets zoom and rotation and registers the theme listener, and onSuccess builds
 * the start and end coordinates, creates the navigation object, analyzes the route and calls
 * startNavigation. Navigation callbacks then move the marker, update the route text and open the
 * arrival dialogs on the UI thread. The search flag is checked at almost every step, and
 * mNavigation, mStartCoord, mEndCoord and mapSingleTon are shared by these stages.
 */
package com.quavabex.roommap.navigation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norbetor.android.analysis.navi.FMActualNavigation;
import com.norbetor.android.analysis.navi.FMNaviOption;
import com.norbetor.android.analysis.navi.FMNavigationInfo;
import com.norbetor.android.analysis.navi.FMSimulateNavigation;
import com.norbetor.android.analysis.navi.OnFMNavigationListener;
import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.analysis.search.FMSearchResult;
import com.norbetor.android.analysis.search.model.FMSearchModelByIdRequest;
import com.norbetor.android.map.animator.FMAnimation;
import com.norbetor.android.map.animator.FMAnimationFactory;
import com.norbetor.android.map.animator.FMValueAnimation;
import com.norbetor.android.map.event.OnFMMapThemeListener;
import com.norbetor.android.map.event.OnFMSwitchGroupListener;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMLocationMarker;
import com.norbetor.android.map.marker.FMModel;
import com.google.gson.Gson;
import com.quavabex.roommap.MapBaseActivity;
import com.quavabex.roommap.MarketMapActivity;
import com.quavabex.roommap.R;
import com.quavabex.roommap.bean.NoLicenseFloorBean;
import com.quavabex.roommap.config.MapBaseConfig;
import com.quavabex.roommap.utils.ConvertUtils;
import com.quavabex.roommap.utils.ToastUtils;
import com.quavabex.roommap.utils.ViewHelper;
import com.quavabex.roommap.view.FMNavigationOkDialog;
import com.galnotia.locationlib.LocationUtils;
import com.galnotia.locationlib.ble.PositionListener;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own navigation callbacks (registered in onSuccess) and map theme callbacks
 * (registered in onMapInitSuccess). The group-switch callbacks and onClick have empty bodies.
 */
public class FMNavigationActivity extends MapBaseActivity implements View.OnClickListener, OnFMNavigationListener, OnFMSwitchGroupListener, OnFMMapThemeListener {

    /**
     * Floor focused when the route is set up: the group of the first search hit in search mode,
     * otherwise the bean's start group.
     */
    private int mGroupId;
    private Sensor mSensor;
    private SensorManager mSensorManager;

    protected FMGeoCoord mStartCoord = null;
    protected FMGeoCoord mEndCoord = null;
    private MapSingleTon mapSingleTon;
    private LocationUtils locationUtils;
    private int mLastGroupId;
    private FMMapCoord myLocation;
    private FMLocationMarker mHandledMarker;
    /**
     * Latest orientation sensor readings; index 0 is the azimuth in degrees.
     */
    private float[] mValues;

    private MapModelBean mapModelBean;
    private TextView tvNavTip, tvNavDesc;
    private Button btnNavStart, btnNavContinue;
    protected FMSimulateNavigation simulateNavigation;
    private FMSearchAnalyser mSearchAnalyser;
    List<String> fids = new ArrayList<>();


    private String mLastDescription;

    /**
     * Only acts in live mode and only once the location marker exists, which happens on the first
     * onWalking frame. For an azimuth of 90 the marker angle becomes -90 and the map rotates to
     * 90, so the two signs are opposite.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            mValues = event.values;
            if (mHandledMarker != null && !mapModelBean.getIsSearch()) {
                mHandledMarker.updateAngle(-mValues[0]);
            }
            if (!mapModelBean.getIsSearch()) {
                if (mHandledMarker != null) {
                    mFMMap.setRotateAngle(mValues[0]);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.e("jingdu:", accuracy + "");
        }
    };
    /**
     * isStart and isPause track the simulation buttons. Pause and resume only work after a start
     * has succeeded.
     */
    private boolean isStart = false;
    private boolean isPause = false;
    private double disToend = 5;
    /**
     * Passed to setRemindDistance on the live navigation. It is not used in simulation mode.
     */
    private double disToRemind = 6;
    private ImageView ivEslator;


    /**
     * Stops the arrival dialog from being shown on every walking frame. The show methods set it
     * when they first build their dialog.
     */
    private boolean isComplete = false;
    /**
     * Holds -1 until arrival, when it is read from LocalDao. A value of 2 selects the find-car
     * dialog.
     */
    private int dataType = -1;
    private LocalDao mDao;
    private LinearLayout llEsaTip;
    private TextView tvEsaTip;
    private AlertDialog finishDialog;
    FMNavigationOkDialog navigationOkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity_fmnavigation);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("室内导航");
        titleBar.setTitleColor(getResources().getColor(R.color._444345));
        titleBar.setLeftImageResource(R.mipmap.back_black);
        titleBar.setBackgroundColor(getResources().getColor(R.color._f8f8f8));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivEslator = findViewById(R.id.ivEslator);
        llEsaTip = findViewById(R.id.llEsaTip);
        tvEsaTip = findViewById(R.id.tvEsaTip);

        tvNavDesc = this.findViewById(R.id.tvNavDesc);
        tvNavTip = this.findViewById(R.id.tvNavTip);
        btnNavStart = this.findViewById(R.id.btnNavStart);
        btnNavContinue = this.findViewById(R.id.btnNavContinue);
        // Later callbacks call getIsSearch on this bean without a null check, so the intent must
        // carry the "modelBean" extra.
        mapModelBean = (MapModelBean) getIntent().getSerializableExtra("modelBean");
        mDao = new LocalDao(this);


        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // This only looks up the sensor. The listener is registered in onResume and removed in
        // onPause, so no readings arrive while the activity is paused.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);


    }

    /**
     * Back closes the activity directly. Every key returns false, and the base onKeyDown is never
     * called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the game rate so the marker and map rotation follow the device's turns closely.
        mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Teardown order: stop, clear and release the simulation, shut down positioning, release the
     * navigation, destroy the shared "location_marker" animation, then destroy the map, all before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        if (simulateNavigation != null) {
            simulateNavigation.stop();
            simulateNavigation.clear();
            simulateNavigation.release();
        }
        if (locationUtils != null) {
            locationUtils.destory();
        }
        if (mNavigation != null) {
            mNavigation.release();
            mNavigation.clear();
            mNavigation.release();
        }
        FMAnimationFactory.getFactory().destroyFMValueAnimation("location_marker");
        if (mFMMap != null) {
            mFMMap.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Looks up a map model by its fid through the layer proxy. The caller handles a null result by
     * keeping the bean's own start coordinates.
     */
    private FMModel getMapModelNode(String fid) {
        return mFMMap.getFMLayerProxy().queryFMModelByFid(fid);
    }

    /**
     * Moves map focus to the given floor group. It is called once during setup and again by the
     * position listener whenever the reported floor changes.
     */
    void switchFloor(int groupId) {
        Log.e("groupId", groupId + "");
        mFMMap.setFocusByGroupId(groupId, null);
    }

    /**
     * Sets zoom level 20 without animation and a rotation of 270. It then registers the theme
     * listener, whose onSuccess continues the setup once the theme has loaded.
     */
    @Override
    public void onMapInitSuccess(String mapId) {
        super.onMapInitSuccess(mapId);

        // 设置当前比例尺

        mFMMap.setZoomLevel(20, false);
        mFMMap.setRotateAngle(270);
        isMapLoaded = true;
        mFMMap.setOnFMMapThemeListener(this);
    }

    @Override
    public void afterGroupChanged() {
    }

    @Override
    public void beforeGroupChanged() {
    }

    /**
     * Simulation mode wires up the two buttons and waits for a tap. Live mode starts immediately
     * and relies on position fixes fed in through locate.
     */
    @Override
    public void startNavigation() {
        if (mapModelBean.getIsSearch()) {
            btnNavStart.setVisibility(View.VISIBLE);

            // This cast holds because onSuccess creates an FMSimulateNavigation whenever the
            // search flag is set.
            simulateNavigation = (FMSimulateNavigation) mNavigation;
            btnNavStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isStart) {
                        try {
                            // isStart is set before the calls so repeated taps do nothing. The
                            // catch resets it so the user can retry after the toast.
                            isStart = true;
                            simulateNavigation.setStartPoint(mStartCoord);
                            simulateNavigation.setEndPoint(mEndCoord);
                            simulateNavigation.simulate(3f);
                            btnNavStart.setVisibility(View.GONE);

                            btnNavContinue.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            isStart = false;
                            ToastUtils.showToast(FMNavigationActivity.this.getApplicationContext(), e.getMessage());
                        }
                    }
                }
            });

            btnNavContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The first tap pauses and relabels the button, and the next tap resumes.
                        // Taps before a successful start change nothing.
                        if (!isPause && isStart) {
                            simulateNavigation.pause();
                            isPause = true;
                            btnNavContinue.setText("继续模拟导航");
                        } else if (isStart && isPause) {
                            simulateNavigation.resume();
                            isPause = false;
                            btnNavContinue.setText("暂停模拟导航");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            btnNavStart.setVisibility(View.GONE);
            btnNavContinue.setVisibility(View.GONE);

            ((FMActualNavigation) mNavigation).start();
            mNavigation.setRemindDistance(disToRemind);
        }

    }

    /**
     * Called only in live mode, after mapSingleTon has been set, because the listener writes each
     * fix into it.
     */
    private void initLocation() {
        locationUtils = new LocationUtils(this, MapBaseConfig.LOCATION_KEY, MapBaseConfig.LOCATION_MAP_ID, new PositionListener() {
            @Override
            public void onPositionChange(double locationX, double locationY, int floorId, float rawDirection, int status) {
                // Status 0 is a usable fix. Status 1 is only logged, and any other status is
                // ignored.
                if (status == 0) {
                    Log.e("位置：",
                            "x:" + locationX + "---y:" + locationY + "---direction:" + rawDirection + "---floorId:" + floorId);
                    // The map switches floors only when the floor changes. mLastGroupId starts at
                    // 0, so a first fix on floor 0 causes no switch.
                    if (mLastGroupId != floorId) {
                        switchFloor(floorId);

                        mLastGroupId = floorId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateLocateGroupViewGroup(floorId);
                            }
                        });
                    }

                    // Keeps the latest fix with the heading negated, matching the sign given to
                    // locate. onWalking reads these values when it rebuilds the route.
                    mapSingleTon.locationX = locationX;
                    mapSingleTon.locationY = locationY;
                    mapSingleTon.locationGroupId = floorId;
                    mapSingleTon.direction = -rawDirection;

                    // One coordinate object is reused for every fix rather than allocating a new
                    // one each time.
                    if (myLocation == null) {
                        myLocation = new FMMapCoord();
                    }
                    myLocation.x = locationX;
                    myLocation.y = locationY;
                    FMGeoCoord start = new FMGeoCoord(floorId, myLocation);
                    ((FMActualNavigation) mNavigation).locate(start, -rawDirection);

                } else {
                    if (status == 1) {
                        Log.e("定位失败", status + "");
                    }

                }
            }
        });
        locationUtils.init();
    }

    /**
     * Shows the name of the given floor group on the floor control button.
     */
    public void updateLocateGroupViewGroup(int groupId) {
        String floorText = ConvertUtils.convertToFloorName(mFMMap, groupId);
        ViewHelper.setViewText(this, R.id.btn_group_control, floorText);
    }

    /**
     * The first call builds the marker, adds it to the location layer and seeds lastLocation.
     * Later calls only move and rotate the existing marker.
     */
    private void updateHandledMarker(FMGeoCoord geoCoord, float angle) {

        if (mHandledMarker == null) {
            mHandledMarker = ViewHelper.buildLocationMarker(geoCoord.getGroupId(), geoCoord.getCoord(), angle);
            mLocationLayer.addMarker(mHandledMarker);
            lastLocation = geoCoord;
        } else {
            mHandledMarker.updateAngleAndPosition(geoCoord.getGroupId(), angle, geoCoord.getCoord());
        }
    }

    /**
     * Reuses the factory's "location_marker" value animation, or creates it if missing. It then
     * animates the marker for 1000 ms from lastLocation to the given coordinate, and lastLocation
     * must already be set.
     */
    private void navigationAnim(FMGeoCoord geoCoord) {
        mSceneAnimation = mFMMap.getAnimationFactory().getFMValueAnimation("location_marker");
        if (mSceneAnimation == null) {
            mSceneAnimation = mFMMap.getAnimationFactory().createFMValueAnimation("location_marker");
        }
        mSceneAnimation.setDuration(1000);
        mSceneAnimation.setOnFMAnimationListener(new FMAnimation.OnFMAnimationListener() {
            @Override
            public void beforeAnimation(String s) {

            }

            @Override
            public void afterAnimation(String s) {

            }

            @Override
            public void updateAnimationFrame(String s, Object startValue, Object endValue) {
                // Each frame moves the marker to the interpolated coordinate and redraws the map.
                mHandledMarker.updatePosition((FMMapCoord) endValue);
                mFMMap.updateMap();
            }
        });
        mSceneAnimation.ofPosition(lastLocation.getCoord(), geoCoord.getCoord());
        mSceneAnimation.start();
    }

    private FMValueAnimation mSceneAnimation;
    private FMGeoCoord lastLocation;

    /**
     * Follows floor changes only in simulation mode. In live mode, the position listener switches
     * floors from real fixes.
     */
    @Override
    public void onCrossGroupId(int lastGroupId, final int currGroupId) {
        FMNavigationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapModelBean.getIsSearch()) {
                    mFMMap.setFocusByGroupId(currGroupId, null);
                    updateLocateGroupViewGroup(currGroupId);
                }

            }
        });
    }

    /**
     * Each frame updates the marker, the distance text and the stair hint, and records the
     * position as lastLocation.
     */
    @Override
    public void onWalking(final FMNavigationInfo navigationInfo) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateHandledMarker(navigationInfo.getPosition(), navigationInfo.getAngle());

                    updateWalkRouteLine(navigationInfo);

                    if (mapModelBean != null) {
                        // The animated hint is shown only while the user is at a stair and hidden
                        // on every other frame.
                        if (navigationInfo != null && navigationInfo.isArriveStair()) {

                            Glide.with(FMNavigationActivity.this).asGif().load(R.drawable.loading).into(ivEslator);
                            llEsaTip.setVisibility(View.VISIBLE);
                        } else {
                            llEsaTip.setVisibility(View.GONE);
                        }
                    }
                    lastLocation = navigationInfo.getPosition();
                    if (!mapModelBean.getIsSearch()) {
                        // In live mode, leaving the route by 20 or more rebuilds it. For an offset
                        // of 25, mStartCoord is overwritten in place with the last fix, the route
                        // is analyzed again to the unchanged end point and navigation restarts.
                        if (navigationInfo.getOffsetDistance() >= 20) {
                            mNavigation.clear();
                            mStartCoord.getCoord().x = mapSingleTon.locationX;
                            mStartCoord.getCoord().y = mapSingleTon.locationY;
                            mStartCoord.setGroupId(mapSingleTon.locationGroupId);
                            analyzeNavigation(mStartCoord, mEndCoord);
                            ((FMActualNavigation) mNavigation).start();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The remaining distance is truncated for display, so 37.8 shows as 37. The walking time comes
     * from ConvertUtils using the same distance.
     */
    private void updateWalkRouteLine(FMNavigationInfo navigationInfo) {
        //计算时间
        int time = ConvertUtils.getTimeByWalk(navigationInfo.getSurplusDistance());
        String description = navigationInfo.getNaviText();


        tvNavDesc.setText("距终点" + String.valueOf((int) navigationInfo.getSurplusDistance()) + "米" + "  " + "时间" + time + "分钟");
        // The tip views are updated only when the instruction text changes, which avoids resetting
        // them on every frame.
        if (!description.equals(mLastDescription)) {
            tvNavTip.setText("路线提示：" + description);
            tvEsaTip.setText(description);
            mLastDescription = description;
        }
        // Shows the arrival dialog once the remaining distance is 10 or less. Each show method
        // sets isComplete only when it first builds its dialog, so later walking frames do not
        // show it again.
        if (navigationInfo.getSurplusDistance() <= 10 && !isComplete) {
            // The data type is read only at arrival. Type 2 opens the find-car dialog and deletes
            // the stored type, and any other value opens the plain finish dialog.
            dataType = mDao.getDataType();
            if (dataType == 2) {
                showFindCarSuccessDialog();
                mDao.deleteDataType();
            } else {
                showFinishDialog();
            }

        }
    }


    /**
     * Runs on the UI thread. In simulation mode, the start button's label and listener are
     * replaced so that a tap closes the activity. In both modes the navigation is cleared.
     */
    @Override
    public void onComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapModelBean != null) {
                    if (mapModelBean.getIsSearch()) {
                        btnNavStart.setText("退出导航");
                        btnNavStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }
                if (mNavigation != null) {
                    mNavigation.clear();
                }
            }
        });
    }

    /**
     * Built once and reused, and non-cancelable, so only the OK button closes it. That button
     * finishes the activity.
     */
    private void showFinishDialog() {
        if (finishDialog == null) {
            isComplete = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(null)
                    .setMessage(Html.fromHtml("导航结束"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            finishDialog.dismiss();
                        }
                    });
            finishDialog = builder.create();
        }
        finishDialog.show();

    }

    /**
     * Built once and reused. A touch outside closes it; confirm closes it and finishes the
     * activity.
     */
    private void showFindCarSuccessDialog() {
        if (navigationOkDialog == null) {
            isComplete = true;
            navigationOkDialog = new FMNavigationOkDialog(this);
            navigationOkDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white_light_conner_bg);
            navigationOkDialog.setCanceledOnTouchOutside(true);
            navigationOkDialog.setDialogListener(new FMNavigationOkDialog.DialogListener() {
                @Override
                public void onConfirmClick() {
                    navigationOkDialog.dismiss();
                    finish();
                }

                @Override
                public void onFindExitClick() {
                    // Reads the saved floor JSON and parses it with Gson. It then opens
                    // MarketMapActivity on the destination group with that fid list, data type 0,
                    // the title, and findCarType 1, and finishes this activity.
                    String jsonResult = mDao.getFindCarFloor();
                    NoLicenseFloorBean floorBean = new Gson().fromJson(jsonResult, NoLicenseFloorBean.class);
                    Intent intent = new Intent(FMNavigationActivity.this, MarketMapActivity.class);
                    intent.putExtra(MarketMapActivity.FLOOR_KEY, mapModelBean.getGroupId());
                    intent.putExtra("fids", (Serializable) floorBean.getFidList());
                    intent.putExtra(MarketMapActivity.DATA_TYPE, 0);
                    intent.putExtra(MarketMapActivity.TITLE_CONTENT, "室内导航");
                    intent.putExtra("findCarType", 1);
                    startActivity(intent);
                    finish();
                }
            });
        }
        navigationOkDialog.show();
    }

    /**
     * Completes setup once the map theme has loaded: resolve coordinates, build the navigation for
     * the current mode, then analyze the route and start it.
     */
    @Override
    public void onSuccess(String result) {
        if (mapModelBean.getIsSearch()) {
            // Search mode needs a start fid. Without one, the method returns before any navigation
            // object is built.
            if (TextUtils.isEmpty(mapModelBean.getStartFid())) {
                return;
            }
            try {
                mSearchAnalyser = FMSearchAnalyser
                        .getFMSearchAnalyserById(MapSingleTon.mapId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 定义请求
            int[] groupIds = mFMMap.getMapGroupIds();
            // Searches every floor group for the start fid and takes the group of the first
            // result.
            FMSearchModelByIdRequest fromRequest =
                    new FMSearchModelByIdRequest(groupIds,
                            mapModelBean.getStartFid());
            List<FMSearchResult> fromList = mSearchAnalyser
                    .executeFMSearchRequest(fromRequest);
            mGroupId = (int) fromList.get(0).get("groupId");
            FMModel startModel = getMapModelNode(mapModelBean.getStartFid());
            // Overwrites the bean's start coordinates with the model's center and group, and
            // mStartCoord below is built from these values.
            if (startModel != null) {
                mapModelBean.setStartX(startModel.getCenterMapCoord().x);
                mapModelBean.setStartY(startModel.getCenterMapCoord().y);
                mapModelBean.setStartGroupId(startModel.getGroupId());
            }
        } else {
            mGroupId = mapModelBean.getStartGroupId();
        }
        // 切换分组
        switchFloor(mGroupId);
        // The start point comes from the bean's start fields and the end point from its
        // destination group and x/y.
        mStartCoord = new FMGeoCoord(mapModelBean.getStartGroupId(), new FMMapCoord(mapModelBean.getStartX(), mapModelBean.getStartY()));
        mEndCoord = new FMGeoCoord(mapModelBean.getGroupId(), new FMMapCoord(mapModelBean.getX(), mapModelBean.getY()));
        if (!mapModelBean.getIsSearch()) {
            mNavigation = new FMActualNavigation(mFMMap);
        } else {
            mNavigation = new FMSimulateNavigation(mFMMap);
        }

        // Turns on follow position and follow angle, and applies the recenter distance and zoom
        // constants inherited from the base activity.
        mNaviOption = new FMNaviOption();
        // 设置实时定位跟随

        mNaviOption.setFollowPosition(true);
        // 设置实时定位转向跟随
        mNaviOption.setFollowAngle(true);
        mNaviOption.setNeedMoveToCenterMaxDistance(NAVI_MOVE_CENTER_MAX_DISTANCE);
        // 设置地图缩放比例
        mNaviOption.setZoomLevel(NAVI_ZOOM_LEVEL, false);
        // 设置导航选项
        mNavigation.setNaviOption(mNaviOption);
        // 设置地图导航监听器
        mNavigation.setOnNavigationListener(this);
        // 构建定位数据源

        mapSingleTon = MapSingleTon.getInstance();
        // Positioning starts only in live mode, after the navigation object and mapSingleTon
        // exist.
        if (!mapModelBean.getIsSearch()) {
            initLocation();
        }
        // If route analysis fails, the start button is hidden and neither mode starts.
        boolean isAnalyze = analyzeNavigation(mStartCoord, mEndCoord);
        if (isAnalyze) {
            btnNavStart.setVisibility(View.VISIBLE);
            startNavigation();
        } else {
            btnNavStart.setVisibility(View.GONE);
        }
    }

    /**
     * Theme load failures are not handled, so setup stops after onMapInitSuccess.
     */
    @Override
    public void onFailure(String errorMessage, int errorCode) {

    }

    @Override
    public void onClick(View view) {
    }
}
