/*
 * Shows an indoor map screen with a start field and a destination field. initViews binds the views
 * and reads the MapModelBean from the intent. It styles the title bar, puts the model's name in
 * the destination label, then opens the map. The map id is the shared MapSingleTon market bean's
 * fMapId when that is non-empty, otherwise a fixed default id. The progress shown in initViews is
 * hidden in onMapInitSuccess, and tapping the start field passes the same model bean to
 * PositionSearchActivity and closes this screen.
 */
package com.quavabex.roommap.navsearch;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.quavabex.roommap.R;
import com.quavabex.roommap.base.BaseActivity;
import com.quavabex.roommap.positionsearch.PositionSearchActivity;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

public class NavSearchActivity extends BaseActivity<NavSearchContract.View, NavSearchPresenter> implements NavSearchContract.View,OnFMMapInitListener, View.OnClickListener {
    FMMapView mMapView;
    TextView tvStart, tvEnd;
    /**
     * Taken from mMapView in openMapByPath and null until then, which is why onDestroy checks it.
     */
    private FMMap mMap;
    private MapModelBean modelBean;
    private MarketBean marketBean;

    @Override
    public NavSearchPresenter createPresenter() {
        return new NavSearchPresenter();
    }

    @Override
    public View getInflateView() {
        return View.inflate(this, R.layout.fm_activity_nav_search, null);
    }

    @Override
    public void initViews() {
        mMapView = findViewById(R.id.mapView);
        tvStart = findViewById(R.id.tvStart);
        tvEnd = findViewById(R.id.tvEnd);
        tvStart.setOnClickListener(this);
        // May be null when the intent carries no "modelBean" extra; the check below keeps the
        // label untouched in that case.
        modelBean = (MapModelBean) getIntent().getSerializableExtra("modelBean");
        showProgress();
        // Read once here; openMapByPath uses this value to choose which map id to open.
        marketBean = MapSingleTon.getInstance().marketBean;
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("室内导航");
        titleBar.setTitleColor(getResources().getColor(R.color._444345));
        titleBar.setLeftImageResource(R.mipmap.back_black);
        titleBar.setBackgroundColor(getResources().getColor(R.color._f8f8f8));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (modelBean != null && !TextUtils.isEmpty(modelBean.getName())) {
            tvEnd.setText(modelBean.getName());
        }
        // Runs last, after the views and the market bean are in place, because the map callbacks
        // come back to this activity.
        openMapByPath();
    }

    /**
     * Registers this activity as the init listener before opening, so the load result comes back
     * through onMapInitSuccess or onMapInitFailure.
     */
    private void openMapByPath() {
        // 获取FMMap
        mMap = mMapView.getFMMap();
        // 设置地图初始化监听器
        mMap.setOnFMMapInitListener(this);
        // A null market bean or an empty fMapId falls through to the default id; both branches
        // pass true as the second argument.
        if (marketBean != null && !TextUtils.isEmpty(marketBean.fMapId)) {
            mMap.openMapById(marketBean.fMapId, true);
        } else {
            // 默认地图
            mMap.openMapById("YOUR_MAP_ID", true);
        }
    }

    @Override
    public void onMapInitSuccess(String path) {
        hideProgress();
        // 设置地图比例尺
        mMap.setZoomLevel(20, false);
        mMap.setRotateAngle(270);
    }

    /**
     * Moves the map focus to the given floor group and passes null as the second argument.
     */
    void switchFloor(int groupId) {
        Log.e("groupId", "" + groupId);
        mMap.setFocusByGroupId(groupId, null);
    }




    @Override
    public void onMapInitFailure(String path, int code) {

    }

    @Override
    public boolean onUpgrade(FMMapUpgradeInfo info) {
        // Returns false for every upgrade info it is given.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the start field has this listener; finishing here keeps this screen from staying
        // beneath the search screen.
        if (view.getId() == R.id.tvStart) {
            startActivity(new Intent(NavSearchActivity.this, PositionSearchActivity.class).putExtra("modelBean", modelBean));
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // mMap is released before the superclass teardown and is skipped when openMapByPath never
        // ran.
        if (mMap != null) {
            mMap.onDestroy();

        }
        super.onDestroy();
    }

}
