package com.norbetor.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.MapTestSupport;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMMapThemeListener;
import com.norbetor.android.map.event.OnFMNodeListener;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J2-J4 on the engine stand-in: the map opens offline, the theme follows, taps reach the layers. */
@RunWith(RobolectricTestRunner.class)
public class FMMapViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    private OnFMNodeListener record(final String layer) {
        return new OnFMNodeListener() {
            @Override
            public boolean onClick(FMNode node) {
                events.add(layer + ":" + (node instanceof FMModel ? ((FMModel) node).getFID() : "marker"));
                return true;
            }

            @Override
            public boolean onLongPress(FMNode node) {
                return false;
            }
        };
    }

    private void tap(FMMapView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensLocalMapThenThemeAndTapsPickNearestNode() throws Exception {
        Application app = MapTestSupport.initSdk(tmp.getRoot());
        MapTestSupport.writeMap("tapmap", MapTestSupport.MAP);
        final FMMapView view = new FMMapView(app);
        view.layout(0, 0, 400, 400);
        final FMMap map = view.getFMMap();
        map.setOnFMMapInitListener(new OnFMMapInitListener() {
            @Override
            public void onMapInitSuccess(String path) {
                events.add("init");
                // set inside onMapInitSuccess, as the app does; the theme still reaches it
                map.setOnFMMapThemeListener(new OnFMMapThemeListener() {
                    @Override
                    public void onSuccess(String themeId) {
                        events.add("theme " + themeId);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        events.add("theme failure");
                    }
                });
            }

            @Override
            public void onMapInitFailure(String path, int errorCode) {
                events.add("failure " + errorCode);
            }

            @Override
            public boolean onUpgrade(FMMapUpgradeInfo upgradeInfo) {
                return false;
            }
        });
        map.openMapById("tapmap", true);
        MapTestSupport.idleUntil(() -> events.size() >= 2);
        assertEquals(List.of("init", "theme " + FMMapSDK.DEFAULT_THEME), events);
        assertEquals(2, map.getFMMapInfo().getGroups().size());
        assertEquals("F2", map.getFMMapInfo().getGroups().get(1).getGroupName());

        map.setFocusByGroupId(1, null);
        map.setZoomLevel(19, false);
        map.setRotateAngle(0);
        map.moveToCenter(new FMMapCoord(0, 0), false);
        map.getFMLayerProxy().getFMModelLayer(1).setOnFMNodeListener(record("models"));
        map.addLayer(map.getFMLayerProxy().getFMModelLayer(1));
        map.setOnFMMapClickListener((x, y) -> events.add("click"));
        events.clear();

        // 4 px a metre at zoom 19: (20,-10) is 80 px right of and 40 px below the middle
        tap(view, 282, 238);
        assertEquals(List.of("models:B1", "click"), events);

        FMImageLayer markers = map.getFMLayerProxy().createFMImageLayer(1);
        markers.addMarker(new FMImageMarker(map.getFMLayerProxy().queryFMModelByFid("B1").getCenterMapCoord(), null));
        markers.setOnFMNodeListener(record("markers"));
        map.addLayer(markers);
        events.clear();
        tap(view, 280, 240);
        assertEquals(List.of("markers:marker", "click"), events);

        map.setFocusByGroupId(2, null);
        events.clear();
        tap(view, 280, 240);
        assertTrue(events.toString(), events.equals(List.of("click")));
    }
}
