/*
 * Shows a 3D map screen with a title bar. Once the map loads, it marks each model of type 200002
 * that a search finds on the floor chosen in MapSingleTon. Each result's FID is resolved to a
 * model, and the model's centre anchors an 80-pixel blue marker on an image layer for that floor.
 * Map and navigation are released in onDestroy.
 */
package com.quavabex.roommap.marker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.analysis.search.FMSearchResult;
import com.norbetor.android.analysis.search.model.FMSearchModelByTypeRequest;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.FMViewMode;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMModel;
import com.quavabex.roommap.MapBaseActivity;
import com.quavabex.roommap.R;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.io.FileNotFoundException;
import java.util.List;

public class MarkerActivity extends MapBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity_marker);
        // titleBar is inherited and is shown here with a fixed title, colours and a back icon.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("卫生间");
        titleBar.setTitleColor(getResources().getColor(R.color._444345));
        titleBar.setLeftImageResource(R.mipmap.back_black);
        //设置背景色
        titleBar.setBackgroundColor(getResources().getColor(R.color._f8f8f8));
        // The left button just finishes the activity.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private FMImageLayer mImageLayer;
    private int[] groupIds;
    private FMSearchAnalyser fmSearchAnalyserById;


    @Override
    public void onMapInitSuccess(String mapId) {
        // The base handler runs first; the floor ID from MapSingleTon then drives focus, layer and
        // search alike.
        super.onMapInitSuccess(mapId);
        //展示选中楼层id
        switchFloor(MapSingleTon.getInstance().switchFloor);
        //设置地图显示模式
        mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_3D);
        // Zoom level 20 without animation, rotated to 270 degrees.
        mFMMap.setZoomLevel(20, false);
        mFMMap.setRotateAngle(270);

        //创建图片图层设置图标
        mImageLayer = mFMMap.getFMLayerProxy().createFMImageLayer(MapSingleTon.getInstance().switchFloor);
        mFMMap.addLayer(mImageLayer);
        // Limits the search to the single floor group shown.
        groupIds = new int[]{MapSingleTon.getInstance().switchFloor};

        try {
            //初始化了搜索分析器
            fmSearchAnalyserById = FMSearchAnalyser.getFMSearchAnalyserById(MapSingleTon.mapId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (FMObjectException e) {
            e.printStackTrace();
        }


        // Searches for models of type 200002 on that group.
        FMSearchModelByTypeRequest typeRequest = new FMSearchModelByTypeRequest(groupIds, 200002);
        List<FMSearchResult> typeResults = fmSearchAnalyserById.executeFMSearchRequest(typeRequest);
        for (FMSearchResult result : typeResults) {
            String fid = (String) result.get("FID");
            FMModel model = getMapModelNode(fid);
            // The marker bitmap is decoded anew for each result.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_marker_blue);
            FMImageMarker imageMarker = new FMImageMarker(model.getCenterMapCoord(), bitmap);
            imageMarker.setMarkerWidth(80);
            imageMarker.setMarkerHeight(80);
            // Uses a custom offset height of 3 instead of the default offset mode.
            imageMarker.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);//自定义高度
            imageMarker.setCustomOffsetHeight(3f);
            mImageLayer.addMarker(imageMarker);
        }


    }

    /**
     * Looks up the model for an FID through the map's layer proxy.
     */
    private FMModel getMapModelNode(String fid) {
        // 通过fid得到对应的目标模型
        return mFMMap.getFMLayerProxy().queryFMModelByFid(fid);

    }


    /**
     * Logs the group ID, then focuses the map on that floor.
     */
    void switchFloor(int groupId) {
        Log.e("groupId", groupId + "");
        mFMMap.setFocusByGroupId(groupId, null);

    }

    /**
     * Releases the map, then navigation, each only if created, before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mFMMap != null) {
            mFMMap.onDestroy();//释放地图资源
        }
        if (mNavigation != null) {
            mNavigation.release();
        }
        super.onDestroy();
    }


}
