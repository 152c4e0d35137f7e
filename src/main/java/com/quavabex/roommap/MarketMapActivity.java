/*
 * Shows an indoor map of the current venue in one of four modes picked by the DATA_TYPE extra: -1
 * browses with live Bluetooth positioning, 0 marks every model of one category or a list of
 * parking FIDs on a floor, 1 lets the user tap a start model for a route to a destination passed
 * in, and 2 highlights one model found by FID. initViews reads the extras and checks the location
 * permission; a grant opens the map, and onSuccess then runs mapThemeInitSuc to build the floor
 * control, focus a floor and attach layers. Position fixes are written into the shared
 * MapSingleTon, where the locate button and the tap handlers read the start point. Tapping a model
 * or marker selects it and opens StoreInfoActivity with a MapModelBean.
 */
package com.quavabex.roommap;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.analysis.search.FMSearchResult;
import com.norbetor.android.analysis.search.model.FMSearchModelByIdRequest;
import com.norbetor.android.analysis.search.model.FMSearchModelByTypeRequest;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.FMPickMapCoordResult;
import com.norbetor.android.map.FMViewMode;
import com.norbetor.android.map.animator.FMAnimation;
import com.norbetor.android.map.animator.FMValueAnimation;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMMapThemeListener;
import com.norbetor.android.map.event.OnFMNodeListener;
import com.norbetor.android.map.event.OnFMSwitchGroupListener;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLocationMarker;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.widget.FMFloorControllerComponent;
import com.quavabex.roommap.adapter.FindMyCarListAdapter;
import com.quavabex.roommap.base.BaseActivity;
import com.quavabex.roommap.config.MapBaseConfig;
import com.quavabex.roommap.findmycar.FindMyCarDialogActivity;
import com.quavabex.roommap.searchstore.SearchStoreActivity;
import com.quavabex.roommap.storeinfo.StoreInfoActivity;
import com.quavabex.roommap.utils.ToastUtils;
import com.utils.utilsibrary.utils.UiUtil;
import com.quavabex.roommap.utils.ViewHelper;
import com.quavabex.roommap.view.FMNavigationOkDialog;
import com.quavabex.roommap.view.TitleBar;
import com.galnotia.locationlib.LocationUtils;
import com.galnotia.locationlib.ble.PositionListener;
import com.misarex.okhttplibrary.http.MessageEvent;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.pubbean.UserInfo;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations make the library generate MarketMapActivityPermissionsDispatcher,
 * which routes the coarse-location check to the annotated methods at the end of the class.
 */
@RuntimePermissions
public class MarketMapActivity extends BaseActivity<MarketMapContract.View,MarketMapPresenter> implements OnFMMapClickListener, OnFMMapInitListener, CompoundButton.OnCheckedChangeListener, OnFMSwitchGroupListener, MarketMapContract.View, OnFMMapThemeListener {
    /**
     * Assigned in initViews; openMapByPath takes the FMMap from it and the floor control is added
     * to it as a component.
     */
    FMMapView mMapView;
    /**
     * Read from MapSingleTon in initViews; when it carries a map id, openMapByPath copies its ids
     * into MapBaseConfig before opening.
     */
    private MarketBean marketBean;
    private TitleBar.ImageAction imageAction;
    private ImageView ivLocate;
    /**
     * Display mode from the DATA_TYPE extra, -1 when the extra is absent; most branches in the
     * class switch on it.
     */
    private int dataType;
    private String title;
    private FMLocationMarker fmLocationMarker;
    private FMLocationLayer fmLocationLayer;
    private FMMapCoord myLocation;
    private FMGeoCoord lastLocation;
    private LocationUtils locationUtils;
    private MapSingleTon mapSingleTon;
    /**
     * Floor of the last position fix, starting at 0; initLocation compares each fix with it to
     * detect a floor change, and the floor control shows the location marker only on this floor.
     */
    private int mLastGroupId;
    /**
     * Destination handed in by the caller under "modelBean"; read in modes 1 and 2, and in mode 1
     * it becomes the route end when a model is tapped.
     */
    private MapModelBean modelBeanSearchInfo;
    private UserInfo userInfo;
    private LocalDao mDao;
    public final static String COMMON_KEY = "COMMON_KEY";
    private int findCarType;
    public final static String TITLE_CONTENT = "TITLE_CONTENT";
    public final static String FLOOR_KEY = "FLOOR_KEY";
    public final static String DATA_TYPE = "DATA_TYPE";
    /**
     * Set to this in initViews, giving static access to the latest instance.
     */
    public static MarketMapActivity marketMapActivity;
    private FMSearchAnalyser fmSearchAnalyserById;
    private FMModel mClickedModel;
    /**
     * Floor from FLOOR_KEY, read only in modes 0 and 1; stays -1 otherwise.
     */
    private int floor = -1;
    /**
     * Model type from COMMON_KEY, read only in mode 0 and passed to the by-type search in
     * drawMarker.
     */
    private int commonkey = -1;
    /**
     * Rebuilt by drawMarker as a one-element array, so its search is limited to the single floor
     * being drawn.
     */
    private int[] groupIds;
    /**
     * Floor the activity treats as current: set in mapThemeInitSuc and used for the model layer
     * and for the floor name in startDialogActivity.
     */
    private int groupId;
    private FMImageLayer mImageLayer;
    TextView tvFindcar;
    /**
     * Replaced in initViews by the caller's "fids" list; drawMarker puts a marker on each entry
     * when findCarType is 1.
     */
    List<String>fids=new ArrayList<>();
    /**
     * Set from the "isFindCar" extra; hides the find-car button and is forwarded to
     * StoreInfoActivity.
     */
    boolean isFindCar=false;
    FMNavigationOkDialog navigationOkDialog=null;
    @Override
    public MarketMapPresenter createPresenter() {
        return new MarketMapPresenter();
    }

    @Override
    public View getInflateView() {
        return View.inflate(this, R.layout.fm_activity_market_map, null);
    }

    FindMyCarListAdapter findMyCarListAdapter;

    /**
     * Registers with EventBus, which onDestroy undoes, reads the launch extras and sets up the
     * title bar and buttons for the mode. It ends with the permission check, the step that starts
     * opening the map.
     */
    @Override
    public void initViews() {
        marketMapActivity = this;
        EventBus.getDefault().register(this);
        mapSingleTon = MapSingleTon.getInstance();
        marketBean = mapSingleTon.marketBean;
        mMapView = findViewById(R.id.mapView);
        ivLocate = findViewById(R.id.ivLocate);
        tvFindcar=findViewById(R.id.tv_findcar);
        dataType = getIntent().getIntExtra(DATA_TYPE, -1);
        title = getIntent().getStringExtra(TITLE_CONTENT);
        findCarType=getIntent().getIntExtra("findCarType",-1);
        isFindCar=getIntent().getBooleanExtra("isFindCar",false);
        fids= (List<String>) getIntent().getSerializableExtra("fids");
        mDao=new LocalDao(this);
        userInfo=mDao.getUserInfo();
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
        // The search action passes the floor the map currently focuses, so SearchStoreActivity can
        // start on the same floor.
        imageAction = new TitleBar.ImageAction(R.mipmap.search_icon) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(MarketMapActivity.this, SearchStoreActivity.class)
                        .putExtra(FLOOR_KEY, mFMMap.getFocusGroupId()));
            }
        };
        titleBar.addAction(imageAction);

        // Narrows the search action's view to 30 dp wide, full height.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(UiUtil.dip2Px(this,30), ViewGroup.LayoutParams.MATCH_PARENT);
        View viewByAction = titleBar.getViewByAction(imageAction);
        viewByAction.setLayoutParams(lp);
        // Modes -1 and 2 ask for Bluetooth in mapThemeInitSuc, once the map has opened; modes 0
        // and 1 never start positioning.
        if (dataType == -1) {
            titleBar.setTitle("室内导航");
            titleBar.getViewByAction(imageAction).setVisibility(View.VISIBLE);
            ivLocate.setVisibility(View.VISIBLE);
        } else if (dataType == 0) {
            titleBar.setTitle(title);
            titleBar.getViewByAction(imageAction).setVisibility(View.GONE);
            floor = getIntent().getIntExtra(FLOOR_KEY, -1);
            commonkey=getIntent().getIntExtra(COMMON_KEY,-1);
            ivLocate.setVisibility(View.GONE);
        } else if (dataType == 1) {
            titleBar.setTitle(title);
            titleBar.getViewByAction(imageAction).setVisibility(View.GONE);
            floor = getIntent().getIntExtra(FLOOR_KEY, -1);
        }else if(dataType==2){
            titleBar.getViewByAction(imageAction).setVisibility(View.GONE);
            ivLocate.setVisibility(View.GONE);
        }
        // Recenters on the last fix stored in MapSingleTon. If that fix lies on a floor other than
        // groupId, it switches to the fix's floor and shows the marker again; a locationGroupId of
        // 0 keeps groupId instead. Since switchFloor does not change groupId, the comparison is
        // always against the floor chosen in mapThemeInitSuc.
        ivLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FMMapCoord center = new FMMapCoord();

                center.x = mapSingleTon.locationX;
                center.y = mapSingleTon.locationY;
                if (groupId != mapSingleTon.locationGroupId) {
                    if(mapSingleTon.locationGroupId==0){
                        switchFloor(groupId);
                    }else {
                        switchFloor(mapSingleTon.locationGroupId);
                    }
                    if(fmLocationMarker!=null){
                        fmLocationMarker.setVisible(true);
                    }

                }
                mFMMap.moveToCenter(center, true);
                mFMMap.updateMap();
            }
        });
        // Inside the find-car flow the button that starts that flow is hidden.
        if(isFindCar){
            tvFindcar.setVisibility(View.GONE);
        }else {
            tvFindcar.setVisibility(View.VISIBLE);
        }
        //自己车位置查询
        tvFindcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user's member id goes to the presenter, whose result comes back
                // through displayFindMyCarList; otherwise the login screen opens through the
                // router.
                boolean isLogin=LocalDao.isLogin();
                if(isLogin){
                    //请求后台自己车位数据
                    mPresenter.getFindCarList(userInfo.member.mId);
                }else {
                    Router.build("LoginNormalActivity").go(MarketMapActivity.this);
                }

            }
        });

        // The generated dispatcher calls getPermissionSuc if coarse location is granted, or asks
        // for it and later routes to the rationale, denied or never-ask handlers.
        MarketMapActivityPermissionsDispatcher.getPermissionSucWithPermissionCheck(this);
    }

    /**
     * Passes the returned list to FindMyCarDialogActivity as a Serializable, with DATA_TYPE 2,
     * sliding up from the bottom.
     */
    @Override
    public void displayFindMyCarList(List<String> findMyCarInfoList) {
        Intent intentFindCar = new Intent(this, FindMyCarDialogActivity.class);
        intentFindCar.putExtra("findMyCarList", (Serializable) findMyCarInfoList);
        intentFindCar.putExtra(DATA_TYPE, 2);
        startActivity(intentFindCar);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
    }

    /**
     * Reloads the user record so that a login finished on the login screen is seen the next time
     * the find-car button reads userInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDao=new LocalDao(this);
        userInfo=mDao.getUserInfo();

    }




    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Obtains the FMMap and attaches the init and click listeners before opening, so
     * onMapInitSuccess can be received. With a market map id, the market id, location key and
     * location map id go into MapBaseConfig for initLocation, and the id is stored in
     * MapSingleTon.mapId, which the search analysers read; without one, the id already in
     * MapSingleTon is reopened.
     */
    private void openMapByPath() {
        mFMMap = mMapView.getFMMap();
        mFMMap.setOnFMMapInitListener(this);
        mFMMap.setOnFMMapClickListener(this);
        if (marketBean != null && !TextUtils.isEmpty(marketBean.fMapId)) {
            MapBaseConfig.FAKE_MARKETID = marketBean.id;
            MapBaseConfig.LOCATION_KEY = marketBean.locationKey;
            MapBaseConfig.LOCATION_MAP_ID = marketBean.locationMapId;
            mFMMap.openMapById(marketBean.fMapId, true);
            MapSingleTon.mapId = marketBean.fMapId;
        } else {
            mFMMap.openMapById(MapSingleTon.mapId, true);
        }
    }

    /**
     * Sets the 3D view, the theme listener, zoom 19 without animation and a 90 degree rotation;
     * drawMarker later turns mode 0 to 270 degrees.
     */
    @Override
    public void onMapInitSuccess(String path) {
        mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_3D);
        mFMMap.setOnFMMapThemeListener(this);
        mFMMap.setZoomLevel(19, false);
        mFMMap.setRotateAngle(90);
    }

    /**
     * Model layer of the floor in use; replaced whenever the floor changes, each time with
     * mOnModelClickListener attached.
     */
    private FMModelLayer mModelLayer;

    /**
     * Positioning needs Bluetooth: when it is off the system enable dialog opens and
     * onActivityResult continues, otherwise positioning starts at once.
     */
    private void requestBluetoothPermission() {
        boolean enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!enabled) {
            Intent intentOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intentOpen, REQUEST_BLUETOOTH_OPEN);
        } else {
            initLocation();
        }
    }

    /**
     * Request code tying the Bluetooth enable dialog to onActivityResult.
     */
    final private int REQUEST_BLUETOOTH_OPEN = 10;

    /**
     * Positioning starts only when the user turned Bluetooth on; declining leaves the map without
     * a position marker for this visit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_BLUETOOTH_OPEN) {
            initLocation();
        }
    }

    /**
     * Runs once the map theme is ready. The floor control is built first because it fills groups,
     * which startDialogActivity and the tap handler index. Each mode then picks its floor, and
     * finally the location layer and the groupId model layer are added.
     */
    private void mapThemeInitSuc() {
        if (mFloorComponent == null) {
            initFloorControllerComponent();
        }

        groupId = mFMMap.getFocusGroupId();
        if (dataType == -1) {
            requestBluetoothPermission();
        } else if (dataType == 0) {
            // In mode 0 switchFloor also calls drawMarker, so this call draws the category markers
            // on that floor.
            switchFloor(floor);
            groupId=floor;
        } else if (dataType == 1) {
            groupId=floor;
            switchFloor(groupId);
            modelBeanSearchInfo = (MapModelBean) getIntent().getSerializableExtra("modelBean");
        } else if (dataType == 2) {
            requestBluetoothPermission();
            modelBeanSearchInfo = (MapModelBean) getIntent().getSerializableExtra("modelBean");

            // Mode 2 finds the floor that holds the requested FID, focuses it, centers on the
            // model, selects it, drops a blue marker on it and opens its info screen.
            try {
                fmSearchAnalyserById=FMSearchAnalyser.getFMSearchAnalyserById(MapSingleTon.mapId);
                int[]groupIds=mFMMap.getMapGroupIds();
                //按FID查询模型所在楼层
                FMSearchModelByIdRequest modelByIdRequest=new FMSearchModelByIdRequest(groupIds,modelBeanSearchInfo.getFid());
                ArrayList<FMSearchResult> list=fmSearchAnalyserById.executeFMSearchRequest(modelByIdRequest);

                // Takes the floor from the first search hit; an empty result throws inside the
                // try, and the catch skips the rest of this mode's steps.
                groupId=(int)list.get(0).get("groupId");
                //初始化切换右侧楼层控制器
                switchFloor(groupId);

                FMModel model=getMapModelNode(modelBeanSearchInfo.getFid());
                FMMapCoord center = new FMMapCoord();
                center.x = model.getCenterMapCoord().x;
                center.y = model.getCenterMapCoord().y;
                mFMMap.moveToCenter(center, true);
                model = mFMMap.getFMLayerProxy().queryFMModelByFid(modelBeanSearchInfo.getFid());

                model.setSelected(true);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_blue);
                FMImageMarker imageMarker = new FMImageMarker(model.getCenterMapCoord(), bitmap);
                // Marker is 80 by 80 and raised by a custom height of 3.0 above its node; the
                // bundle keeps the FID so a tap can find the model again.
                imageMarker.setMarkerWidth(80);
                imageMarker.setMarkerHeight(80);
                Bundle bundle = new Bundle();
                bundle.putString("FID", modelBeanSearchInfo.getFid());
                imageMarker.setBundle(bundle);
                imageMarker.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
                imageMarker.setCustomOffsetHeight(3.0f);

                // Created once for groupId and reused by later calls.
                if (mImageLayer == null) {
                    mImageLayer = mFMMap.getFMLayerProxy().createFMImageLayer(groupId);
                    mFMMap.addLayer(mImageLayer);
                }
                mImageLayer.addMarker(imageMarker);
                mFMMap.updateMap();
                startDialogActivity(model);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Location layer that the position marker from initLocation is added to.
        fmLocationLayer = mFMMap.getFMLayerProxy().getFMLocationLayer();
        mFMMap.addLayer(fmLocationLayer);
        mModelLayer = mFMMap.getFMLayerProxy().getFMModelLayer(groupId);

        mModelLayer.setOnFMNodeListener(mOnModelClickListener);
        mFMMap.addLayer(mModelLayer);
        // Marks MapSingleTon.isFinish in every mode but -1; mode 1 also sets it after a model tap.
        if (dataType != -1) {
            mapSingleTon.isFinish = true;
        }
    }

    /**
     * The route start is the last fix in MapSingleTon and the end is the model's center. The floor
     * name is groups.get(groupId - 1), which relies on group ids matching list order from 1:
     * groupId 3 reads index 2. It uses the activity's groupId, not the model's own group.
     */
    private void startDialogActivity(FMModel fmModel) {
        MapModelBean modelBean = new MapModelBean();
        modelBean.setStartGroupId(mapSingleTon.locationGroupId);
        modelBean.setStartX(mapSingleTon.locationX);
        modelBean.setStartY(mapSingleTon.locationY);
        modelBean.setFid(fmModel.getFID());
        modelBean.setX(fmModel.getCenterMapCoord().x);
        modelBean.setY(fmModel.getCenterMapCoord().y);
        modelBean.setGroupId(fmModel.getGroupId());
        modelBean.setEnName(fmModel.getEname());
        modelBean.setName(fmModel.getName());
        Intent intent = new Intent(this, StoreInfoActivity.class);
        intent.putExtra("floorName",groups.get(groupId-1).getGroupName());
        intent.putExtra("modelBean", modelBean);
        if(isFindCar){
            intent.putExtra("isFindCar",true);
        }
        intent.putExtra(DATA_TYPE, dataType);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
    }

    /**
     * Floor list filled in initFloorControllerComponent; null until then.
     */
    ArrayList<FMGroupInfo> groups;

    /**
     * FMFloorControllerComponent：仿立体图层切换组件
     */
    private void initFloorControllerComponent() {
        // Builds the control only once. Its listener toggles single-floor or all-floor display and
        // switches floors, ignoring picks while a floor change is still animating.
        if (mFloorComponent != null) {
            return;
        }
        if (mFloorComponent == null) {
            mFloorComponent = new FMFloorControllerComponent(this);
        }
        groups = mFMMap.getFMMapInfo().getGroups();
        // Shows at most four floors at a time; the Z translation keeps the control above the map
        // layers.
        mFloorComponent.setMaxItemCount(4);// 显示的楼层数
        mFloorComponent.setSelectedColor(getResources().getColor(R.color.colorAccent));// 设置组件选中的颜色
        mFloorComponent.setBackground(getResources().getDrawable(R.drawable.bg_corner_white));
        mFloorComponent.setTranslationZ(5f); // 设置Z轴，高于所有图层
        mFloorComponent.setOnFMFloorControllerComponentListener(new FMFloorControllerComponent.OnFMFloorControllerComponentListener() {
            @Override
            public void onSwitchFloorMode(View view, FMFloorControllerComponent.FMFloorMode floorMode) {
                if (floorMode == FMFloorControllerComponent.FMFloorMode.SINGLE) {
                    setSingleDisplay();
                } else {
                    setMultiDisplay();
                }
            }

            @Override
            public boolean onItemSelected(int groupId, String groupName) {
                // A pick during a floor animation returns false so the control rejects it. The
                // groupId parameter shadows the field, which therefore keeps its earlier floor.
                if (mAnimateEnded) {
                    switchFloor(groupId);
                    // The location marker is visible only on the floor of the last fix.
                    if (groupId != mLastGroupId) {
                        if (fmLocationMarker != null)
                            fmLocationMarker.setVisible(false);
                    } else {
                        if (fmLocationMarker != null)
                            fmLocationMarker.setVisible(true);

                    }
                    mModelLayer = mFMMap.getFMLayerProxy().getFMModelLayer(groupId);
                    mModelLayer.setOnFMNodeListener(mOnModelClickListener);
                    mFMMap.addLayer(mModelLayer);
                    return true;
                }
                return false;
            }
        });

        // Starts in single-floor mode, with the selection set to the floor the map currently
        // focuses.
        mFloorComponent.setFloorMode(FMFloorControllerComponent.FMFloorMode.SINGLE);
        int currentId = mFMMap.getFocusGroupId();

        mFloorComponent.setFloorDataFromFMMapInfo(mFMMap.getFMMapInfo(), currentId);
        mMapView.addComponent(mFloorComponent, 10, 400);

    }

    @Override
    public boolean onUpgrade(FMMapUpgradeInfo updateInfo) {
        return false;
    }



    /**
     * Passes this as the switch listener, so beforeGroupChanged and afterGroupChanged bracket the
     * animation. In mode 0 each switch also redraws the markers for the new floor.
     */
    void switchFloor(int gid) {
        Log.e("groupId",gid+"");
        mFMMap.setFocusByGroupId(gid, this);
        if(dataType==0){
            drawMarker(gid);
        }
    }

    /**
     * Displays only the focused floor, which is index 0 of a one-element array.
     */
    void setSingleDisplay() {
        int gids[] = new int[]{
                mFMMap.getFocusGroupId()
        };
        mFMMap.setMultiDisplay(gids, 0, this);
    }


    /**
     * Displays every floor and focuses the one selected in the control. With gids {1, 2, 3} and
     * floor 2 selected, the index is 1; if nothing matches it stays 0.
     */
    void setMultiDisplay() {
        int gids[] = mFMMap.getMapGroupIds();
        FMFloorControllerComponent.FloorData floorData = mFloorComponent.getFloorData(mFloorComponent.getSelectedPosition());
        int focusGroupIndex = 0;
        for (int i = 0; i < gids.length; i++) {
            if (gids[i] == floorData.getGroupId()) {
                focusGroupIndex = i;
                break;
            }
        }
        mFMMap.setMultiDisplay(gids, focusGroupIndex, this);
    }

    /**
     * Starts true so the first floor pick is accepted before any animation has run.
     */
    private boolean mAnimateEnded = true;

    /**
     * Cleared here and set again in afterGroupChanged, so onItemSelected refuses picks during a
     * floor change.
     */
    @Override
    public void beforeGroupChanged() {
        mAnimateEnded = false;
    }

    @Override
    public void afterGroupChanged() {
        mAnimateEnded = true;
    }

    /**
     * The map, and the positioning that only exists after it opened, are torn down only if the map
     * was created. The EventBus unregistration always runs, matching the register call in
     * initViews.
     */
    @Override
    protected void onDestroy() {
        if (null != mFMMap) {
            mFMMap.onDestroy();
            if (locationUtils != null) locationUtils.destory();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFailure(String msg, int code) {

    }

    @Override
    public void onMapInitFailure(String msg, int code) {

    }

    @Override
    public void onMapClick(float x, float y) {

        FMPickMapCoordResult result = mFMMap.pickMapCoord(x, y);
        if (result != null) {
            FMMapCoord coord = result.getMapCoord();
            double mx = coord.x;
            double my = coord.y;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Reads the location key and map id that openMapByPath stored in MapBaseConfig. Status 0 is a
     * fix, which is stored in MapSingleTon with its direction negated and then shown through the
     * marker; status 1 is logged; other codes are ignored.
     */
    private void initLocation() {

        locationUtils = new LocationUtils(this, MapBaseConfig.LOCATION_KEY, MapBaseConfig.LOCATION_MAP_ID, new PositionListener() {


            @Override
            public void onPositionChange(double x, double y, int groupId, float direction, int statusCode) {

                if (statusCode == 0) {
                    Log.e("位置：", "x:" + x + "---y:" + y + "---direction:" + direction + "---floorId:" + groupId);
                    mapSingleTon.locationX = x;
                    mapSingleTon.locationY = y;
                    mapSingleTon.locationGroupId = groupId;
                    mapSingleTon.direction = -direction;
                    // Only the floor switch is posted to the UI thread; mLastGroupId is updated at
                    // once, so one floor change triggers one switch.
                    if (mLastGroupId != groupId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchFloor(groupId);
                            }
                        });
                        mLastGroupId = groupId;
                        if (myLocation == null) {
                            myLocation = new FMMapCoord();
                        }
                        myLocation.x = mapSingleTon.locationX;
                        myLocation.y = mapSingleTon.locationY;
                        mFMMap.moveToCenter(myLocation, true);
                        mFMMap.updateMap();
                        mModelLayer = mFMMap.getFMLayerProxy().getFMModelLayer(groupId);
                        mModelLayer.setOnFMNodeListener(mOnModelClickListener);
                        mFMMap.addLayer(mModelLayer);
                    }
                    // One coordinate object is reused and overwritten by each fix.
                    if (myLocation == null) {
                        myLocation = new FMMapCoord();
                    }
                    myLocation.x = x;
                    myLocation.y = y;
                    // The first fix creates the marker and adds it to fmLocationLayer; later fixes
                    // move it, set its floor and turn it by the stored direction.
                    if (fmLocationMarker == null) {
                        fmLocationMarker = ViewHelper.buildLocationMarker(groupId, myLocation, direction);
                        fmLocationLayer.addMarker(fmLocationMarker);
                    } else {
                        fmLocationMarker.setGroupId(groupId);
                        fmLocationMarker.updatePosition(myLocation);
                        fmLocationMarker.updateAngle(mapSingleTon.direction);
                        FMGeoCoord newPosition = new FMGeoCoord(groupId, myLocation);
                        lastLocation = new FMGeoCoord(groupId, new FMMapCoord(x, y, 0));
                        fmLocationMarker.updateAngleAndPosition(newPosition.getGroupId(), mapSingleTon.direction, newPosition.getCoord());
                        mFMMap.updateMap();
                    }
                } else if (statusCode == 1) {
                    Log.e("定位失败", statusCode + "");
                }
            }
        });
        locationUtils.init();
    }

    /**
     * 位置移动动画
     */
    private FMValueAnimation mSceneAnimation;

    private void navigationAnim(FMGeoCoord newPosition) {

        mSceneAnimation = mFMMap.getAnimationFactory().getFMValueAnimation("location_marker");
        if (mSceneAnimation == null) {
            mSceneAnimation = mFMMap.getAnimationFactory().createFMValueAnimation("location_marker");
        }
        mSceneAnimation.setDuration(500);
        mSceneAnimation.setOnFMAnimationListener(new FMAnimation.OnFMAnimationListener() {
            @Override
            public void beforeAnimation(String s) {
            }

            @Override
            public void updateAnimationFrame(String s, Object startValue, Object endValue) {
                fmLocationMarker.updatePosition((FMMapCoord) endValue);
                mFMMap.updateMap();

            }

            @Override
            public void afterAnimation(String s) {

            }
        });
        mSceneAnimation.ofPosition(lastLocation.getCoord(), newPosition.getCoord());
        mSceneAnimation.start();
    }

    /**
     * Used in mode 0 on each floor switch. Every call sets zoom 19 and a 270 degree rotation and
     * creates a new image layer for gid. With findCarType 1 each FID in fids gets a marker and the
     * view centers on the first one; otherwise all models of type commonkey on this floor are
     * marked.
     */
    public void drawMarker(int gid){
        mFMMap.setZoomLevel(19,false);
        mFMMap.setRotateAngle(90+180);
        mImageLayer = mFMMap.getFMLayerProxy().createFMImageLayer(gid);
        mFMMap.addLayer(mImageLayer);

        groupIds=new int[]{gid};
        if(findCarType==1){
            try {
                fmSearchAnalyserById = FMSearchAnalyser.getFMSearchAnalyserById(MapSingleTon.mapId);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (FMObjectException e) {
                e.printStackTrace();
            }
            //查询停车位
            for(int i=0;i<fids.size();i++){
                String fid=fids.get(i);
                FMModel model=getMapModelNode(fid);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_blue);
                FMImageMarker imageMarker = new FMImageMarker(model.getCenterMapCoord(), bitmap);
                imageMarker.setMarkerWidth(80);
                imageMarker.setMarkerHeight(80);
                Bundle bundle = new Bundle();
                bundle.putString("FID", fid);
                imageMarker.setBundle(bundle);
                imageMarker.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
                imageMarker.setCustomOffsetHeight(3.0f);
                mImageLayer.addMarker(imageMarker);
                if(i==0){
                    FMMapCoord center = new FMMapCoord();
                    center.x = model.getCenterMapCoord().x;
                    center.y = model.getCenterMapCoord().y;
                    mFMMap.moveToCenter(center, true);
                }
            }

        }else {
            try {
                fmSearchAnalyserById=FMSearchAnalyser.getFMSearchAnalyserById(MapSingleTon.mapId);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (FMObjectException e) {
                e.printStackTrace();
            }
            FMSearchModelByTypeRequest searchModelByTypeRequest=new FMSearchModelByTypeRequest(groupIds,commonkey);
            //按类型查询当前楼层的模型
            ArrayList<FMSearchResult> list=fmSearchAnalyserById.executeFMSearchRequest(searchModelByTypeRequest);
            // A null or empty result shows a toast; the loop runs only for a non-null list.
            if(list==null||list.size()==0){
                ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.search_common_tip));
            }
            if(list!=null){
                for(FMSearchResult result:list){
                    String fid= (String) result.get("FID");
                    FMModel model=getMapModelNode(fid);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_blue);
                    FMImageMarker imageMarker = new FMImageMarker(model.getCenterMapCoord(), bitmap);
                    imageMarker.setMarkerWidth(80);
                    imageMarker.setMarkerHeight(80);
                    Bundle bundle = new Bundle();
                    bundle.putString("FID", fid);
                    imageMarker.setBundle(bundle);
                    imageMarker.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
                    imageMarker.setCustomOffsetHeight(3.0f);
                    mImageLayer.addMarker(imageMarker);
                }
            }
        }
        /**
         * marker点击事件
         */
        mImageLayer.setOnFMNodeListener(new OnFMNodeListener() {
            @Override
            public boolean onClick(FMNode fmNode) {
                if (mClickedModel != null) {
                    mClickedModel.setSelected(false);
                }
                FMImageMarker fmImageMarker= (FMImageMarker) fmNode;
                String fid=fmImageMarker.getBundle().getString("FID");
                //由模型id获取FMModel对象节点

                FMModel model = mFMMap.getFMLayerProxy().queryFMModelByFid(fid);
                mClickedModel = model;
                mClickedModel.setSelected(true);
                mFMMap.updateMap();
                startDialogActivity(model);
                return false;
            }

            @Override
            public boolean onLongPress(FMNode fmNode) {
                return false;
            }
        });
    }

    /**
     * Looks up the model for an FID through the map's layer proxy.
     */
    private FMModel getMapModelNode(String fid) {
        return mFMMap.getFMLayerProxy().queryFMModelByFid(fid);
    }

    /**
     * Handles taps on models in the model layers. In modes -1, 0 and 2 the route goes from the
     * last fix to the tapped model. In mode 1 the tapped model on the focused floor is the start
     * and modelBeanSearchInfo the end.
     */
    private OnFMNodeListener mOnModelClickListener = new OnFMNodeListener() {
        @Override
        public boolean onLongPress(FMNode fmNode) {
            return false;
        }

        @Override
        public boolean onClick(FMNode fmNode) {
            if (mClickedModel != null) {
                mClickedModel.setSelected(false);
            }

            FMModel model = (FMModel) fmNode;
            mClickedModel = model;
            mClickedModel.setSelected(true);
            mFMMap.updateMap();
            Intent intent = new Intent(MarketMapActivity.this, StoreInfoActivity.class);
            if(isFindCar){
                intent.putExtra("isFindCar",true);
            }
            // Same groupId - 1 lookup as startDialogActivity, with the clicked model's own group.
            intent.putExtra("floorName",groups.get(model.getGroupId()-1).getGroupName());
            MapModelBean modelBean = new MapModelBean();
            if (dataType == -1) {

                modelBean.setStartGroupId(mapSingleTon.locationGroupId);
                modelBean.setStartX(mapSingleTon.locationX);
                modelBean.setStartY(mapSingleTon.locationY);
                modelBean.setFid(model.getFID());
                modelBean.setX(model.getCenterMapCoord().x);
                modelBean.setY(model.getCenterMapCoord().y);
                modelBean.setGroupId(model.getGroupId());

            } else if (dataType == 0) {
                modelBean.setStartGroupId(mapSingleTon.locationGroupId);
                modelBean.setStartX(mapSingleTon.locationX);
                modelBean.setStartY(mapSingleTon.locationY);
                modelBean.setFid(model.getFID());
                modelBean.setX(model.getCenterMapCoord().x);
                modelBean.setY(model.getCenterMapCoord().y);
                modelBean.setGroupId(model.getGroupId());

            } else if (dataType == 1) {
                modelBean.setStartFid(model.getFID());
                modelBean.setStartX(model.getCenterMapCoord().x);
                modelBean.setStartY(model.getCenterMapCoord().y);
                modelBean.setStartGroupId(mFMMap.getFocusGroupId());

                modelBean.setFid(modelBeanSearchInfo.getFid());
                modelBean.setX(modelBeanSearchInfo.getX());
                modelBean.setY(modelBeanSearchInfo.getY());
                modelBean.setGroupId(modelBeanSearchInfo.getGroupId());
            }else if(dataType==2){
                modelBean.setStartGroupId(mapSingleTon.locationGroupId);
                modelBean.setStartX(mapSingleTon.locationX);
                modelBean.setStartY(mapSingleTon.locationY);
                modelBean.setFid(model.getFID());
                modelBean.setX(model.getCenterMapCoord().x);
                modelBean.setY(model.getCenterMapCoord().y);
                modelBean.setGroupId(model.getGroupId());
            }
            modelBean.setEnName(model.getEname());
            modelBean.setName(model.getName());
            intent.putExtra("modelBean", modelBean);
            intent.putExtra(DATA_TYPE, dataType);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
            if (dataType == 1) {
                mapSingleTon.isFinish = true;
            }

            // Returns true after opening the info screen.
            return true;
        }
    };

    private FMFloorControllerComponent mFloorComponent;

    /**
     * Assigned in openMapByPath; any call through it before the map is opened would find it null.
     */
    private FMMap mFMMap;

    /**
     * Hides the progress shown in getPermissionSuc, then sets up floors and layers.
     */
    @Override
    public void onSuccess(String json) {
        hideProgress();
        mapThemeInitSuc();
    }

    @Override
    public void showFail(String msg) {
    }

    /**
     * Only one button is shown, and it closes the screen.
     */
    void showDialogTip(String tip) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this, R.style.UpdateAlertDialogStyle);
        normalDialog.setMessage(tip);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();
                    }
                });
        normalDialog.setNegativeButton(null,
                null);
        normalDialog.show();
    }

    /**
     * @param requestCode  请求码，在{@link #onRequestPermissionsResult(int, String[], int[])} 回调时会传递进去，用于在回调方法中识别用。
     * @param permissions  权限列表，该次请求被授予的权限列表
     * @param grantResults 授权结果，对应上面每个权限的授权结果，
     *                     如GRANTED: 授予<br/>
     *                     NOT_GRANTED:未被授予
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the generated dispatcher, which calls the annotated handlers below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MarketMapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 用户答应了我们的请求权限
     * 当用户同意了我们的请求的时候，进入此方法
     * 此方法在annotation中被引用
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION})
    void getPermissionSuc() {
        // Progress stays on until onSuccess hides it.
        showProgress();
        openMapByPath();
    }

    /**
     * 向用户解释我们需要该权限
     * 当我们再次向用户请求权限的时候，我们需要
     * 先向用户解释为什么我们需要该权限，
     * 此方法在annotion中被引用
     *
     * @param request 此处设置 可直接使用request 请求权限 request.proceed();
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void getPermissionTip(PermissionRequest request) {
        // The request is not continued; confirming the dialog closes the screen.
        showDialogTip("显示地图需要手机的存储权限,请在设置里手动开启");

    }

    /**
     * 用户拒绝我们的请求权限
     * 当用户拒绝了我们的请求权限的时候，关闭当前页面
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void refusePermission() {
        // Without location permission the map is never opened and the screen closes.
        finish();
    }

    /**
     * 当用户选中了不再申请按钮时
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void neverRefusePermission() {
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(MessageEvent event) {
        // FINISH_ACTIVITY closes this screen in every mode except plain browsing.
        if (event.MsgType == MessageEvent.FINISH_ACTIVITY) {
            if (dataType != -1) {
                finish();
            }
        }
    }


}
