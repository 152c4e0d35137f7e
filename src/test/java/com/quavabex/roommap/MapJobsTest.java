/*
 * Robolectric tests of the map screens on the map bundled with the app, covering floor switching,
 * locating, store taps, facility and parking markers, picking a start, simulated and beacon-driven
 * navigation, and the marker screen. Positioning is driven by queueing iBeacon scan results in the
 * shadow Bluetooth LE scanner (beacons). Then position runs the looper of the thread named BLE and
 * the main looper in 200 ms steps until a condition holds. Many assertions read private fields
 * through field, which walks up the class chain, so renaming those fields breaks these tests. walk
 * moves the main looper's clock forward, and that is how timed work, such as the simulated walk,
 * advances.
 */
package com.quavabex.roommap;

import static com.quavabex.roommap.JobsTest.COFFEE;
import static com.quavabex.roommap.JobsTest.bean;
import static com.quavabex.roommap.JobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnotia.locationlib.LocationUtils;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMLayer;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.widget.FMFloorControllerComponent;
import com.quavabex.roommap.config.MapBaseConfig;
import com.quavabex.roommap.marker.MarkerActivity;
import com.quavabex.roommap.utils.ViewHelper;
import com.quavabex.roommap.view.TitleBar;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.searchstore.SearchStoreActivity;
import com.quavabex.roommap.storeinfo.StoreInfoActivity;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import unnamed.IBeaconScannerTest;

/** The map screens on the bundled map. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends Host {
    /**
     * Looks for a declared field of that name on the object's class and then on each superclass.
     * The loop ends only by returning, or by rethrowing NoSuchFieldException after Object has been
     * checked. Because the cast is unchecked, a wrong expected type fails at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) {
                    throw e;
                }
            }
        }
    }

    /**
     * Waits until the map has loaded its map info, since the queries, taps and layers used by the
     * tests depend on it.
     */
    static MarketMapActivity map(Intent intent) {
        MarketMapActivity map = Host.start(MarketMapActivity.class, intent);
        Host.idle(() -> map.mMapView.getFMMap().getFMMapInfo() != null);
        return map;
    }

    /**
     * Finds the model by fid and calls its floor layer's node listener directly, as a real tap
     * would.
     */
    static void tap(FMMap map, String fid) {
        FMModel model = map.getFMLayerProxy().queryFMModelByFid(fid);
        map.getFMLayerProxy().getFMModelLayer(model.getGroupId()).getOnFMNodeListener().onClick(model);
    }

    /**
     * Runs every main-looper task that falls due within the given span of fake time.
     */
    static void walk(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Three beacons of one floor's stations (major 10001: F1, 10002: F2) are in range. */
    static void beacons(int major) {
        // The scan results are queued on the default adapter's LE scanner before a screen starts
        // scanning.
        ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        for (int minor = 1; minor <= 3; minor++) {
            // The addresses end in 01:01 to 01:03 and the minors run from 1 to 3, with RSSI -61,
            // -62 and -63, so minor 1 has the strongest signal.
            le.addScanResult(IBeaconScannerTest.scanResult("00:00:00:00:01:0" + minor,
                    IBeaconScannerTest.UUID, major, minor, -60 - minor));
        }
    }

    /** Once the screen's positioning has its stations, runs its scans until done holds. */
    static void position(Activity screen, BooleanSupplier done) throws Exception {
        // Scans that run before the screen's LocationUtils has loaded its station beacons have
        // nothing to match against, so the test waits for that first.
        LocationUtils utils = field(screen, "locationUtils");
        Host.idle(() -> !LocationUtils.getStationBeaconList(utils).isEmpty());
        Host.idle(() -> {
            // Each poll runs 200 ms on the thread named BLE, where the scan work is queued, and
            // then 200 ms on the main looper, which receives the fixes.
            for (Looper l : ShadowLooper.getAllLoopers()) {
                if (l.getThread().getName().equals("BLE")) {
                    shadowOf(l).idleFor(Duration.ofMillis(200));
                }
            }
            walk(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    /** A finger's tap on the map view where it shows the given point of the focused floor. */
    static void touch(FMMapView view, double x, double y) {
        // Centring the point and then tapping the middle of the view puts the tap on that point
        // without any screen-coordinate conversion.
        view.getFMMap().moveToCenter(new FMMapCoord(x, y), false);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up event at the same place and time make a tap rather than a drag.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    @Test
    public void j2BrowseSwitchesFloorsOpensStoresLocatesAndSearches() throws Exception {
        // Beacons of floor F2 (major 10002) are queued before the map starts, so its first fix
        // focuses group 2.
        beacons(10002);
        MarketMapActivity map = map(new Intent());
        FMMap fm = map.mMapView.getFMMap();
        position(map, () -> fm.getFocusGroupId() == 2);
        FMFloorControllerComponent floors = null;
        // Finds the floor control among the map view's children. If several match, the last one
        // wins.
        for (int i = 0; i < map.mMapView.getChildCount(); i++) {
            if (map.mMapView.getChildAt(i) instanceof FMFloorControllerComponent) {
                floors = (FMFloorControllerComponent) map.mMapView.getChildAt(i);
            }
        }
        assertEquals(2, floors.getFloorData(floors.getSelectedPosition()).getGroupId());

        // Moves the centre away first, so that the locate button has a visible effect.
        fm.moveToCenter(new FMMapCoord(0, 0), false);
        view(map, R.id.ivLocate).performClick();
        walk(Duration.ofSeconds(2));
        // After 2 s the map centre equals the position stored in the singleton, within 0.01.
        assertEquals(MapSingleTon.getInstance().locationX, fm.getMapCenter().x, 0.01);
        assertEquals(MapSingleTon.getInstance().locationY, fm.getMapCenter().y, 0.01);

        ArrayList<View> b1 = new ArrayList<>();
        // Finds the floor button labelled B1 by its text. Clicking it focuses group 3.
        floors.findViewsWithText(b1, "B1", View.FIND_VIEWS_WITH_TEXT);
        b1.get(0).performClick();
        assertEquals(3, fm.getFocusGroupId());
        // A tap at (45, 40) on B1 starts nothing within 1 s, while a tap at (10, 10) opens store
        // B1-A-012.
        touch(map.mMapView, 45, 40);
        walk(Duration.ofSeconds(1));
        assertNull(shadowOf(map).peekNextStartedActivity());
        touch(map.mMapView, 10, 10);
        StoreInfoActivity info = Host.next(map, StoreInfoActivity.class);
        assertEquals("B1-A-012", text(info, R.id.tvName));
        assertEquals("B1", text(info, R.id.tvFloor));

        // The title bar's search action is reached through private fields. The search screen
        // receives the focused floor, 3, as FLOOR_KEY.
        TitleBar titleBar = field(map, "titleBar");
        titleBar.getViewByAction(field(map, "imageAction")).performClick();
        Intent searchIntent = shadowOf(map).getNextStartedActivity();
        assertEquals(SearchStoreActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertEquals(3, searchIntent.getIntExtra("FLOOR_KEY", -1));
    }

    @Test
    public void j3FacilityMarkersOnTheFloor() throws Exception {
        // Mode 0 with a title, floor 1 and a common key. Markers are counted across every image
        // layer in the map's private layers list, and 2 are expected.
        MarketMapActivity toilets = map(new Intent().putExtra("DATA_TYPE", 0).putExtra("TITLE_CONTENT", "洗手间")
                .putExtra("FLOOR_KEY", 1).putExtra("COMMON_KEY", 200002));
        FMImageLayer layer = field(toilets, "mImageLayer");
        int markers = 0;
        for (FMLayer added : MapJobsTest.<ArrayList<FMLayer>>field(toilets.mMapView.getFMMap(), "layers")) {
            markers += added instanceof FMImageLayer ? added.getAll().size() : 0;
        }
        assertEquals(2, markers);
        // Clicking the first marker opens store info, named by the title that was passed in.
        layer.getOnFMNodeListener().onClick(layer.getAll().get(0));
        StoreInfoActivity info = Host.next(toilets, StoreInfoActivity.class);
        assertEquals("洗手间", text(info, R.id.tvName));

        // Floor 2 with another key shows the search_common_tip toast. It is the test's only toast
        // so far, so the count is 1.
        map(new Intent().putExtra("DATA_TYPE", 0).putExtra("FLOOR_KEY", 2).putExtra("COMMON_KEY", 100101));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_common_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // findCarType 1 with a list of fids marks exactly that one fid, which is stored under FID
        // in the marker's bundle.
        MarketMapActivity spaces = map(new Intent().putExtra("DATA_TYPE", 0).putExtra("FLOOR_KEY", 3)
                .putExtra("findCarType", 1).putExtra("fids", new ArrayList<>(Arrays.asList("9795189702302"))));
        FMImageLayer marked = field(spaces, "mImageLayer");
        assertEquals(1, marked.getAll().size());
        assertEquals("9795189702302", ((FMImageMarker) marked.getAll().get(0)).getBundle().getString("FID"));
    }

    @Test
    public void j5PickedStartLeadsToSimulatedNavigation() {
        MapModelBean destination = bean(JobsTest.BOOKS, "Book House");
        // Mode 1 with Book House as the destination. Tapping another model on the map picks it as
        // the start.
        MarketMapActivity map = map(new Intent().putExtra("DATA_TYPE", 1).putExtra("FLOOR_KEY", 1)
                .putExtra("modelBean", destination));
        tap(map.mMapView.getFMMap(), "9795189701830");
        StoreInfoActivity info = Host.next(map, StoreInfoActivity.class);
        // In mode 1 the confirm button is visible on store info.
        assertEquals(View.VISIBLE, view(info, R.id.btnOk).getVisibility());
        view(info, R.id.btnOk).performClick();
        FMNavigationActivity nav = Host.next(info, FMNavigationActivity.class);
        MapModelBean bean = (MapModelBean) nav.getIntent().getSerializableExtra("modelBean");
        // The tapped model is the start, the destination is unchanged, and the route is simulated.
        assertEquals("9795189701830", bean.getStartFid());
        assertEquals(JobsTest.BOOKS, bean.getFid());
        assertTrue(bean.getIsSearch());
    }

    @Test
    public void modeTwoWithBluetoothOnLocatesOnTheOpenedMap() throws Exception {
        // A different value is left in the shared config first. The market below carries its own
        // location map id and key, and a location marker is still expected.
        MapBaseConfig.LOCATION_MAP_ID = "left by another market";
        MarketBean market = JobsTest.market("218");
        market.fMapId = MapSingleTon.mapId;
        market.locationKey = MapBaseConfig.LOCATION_KEY;
        market.locationMapId = "hshbj";
        MapSingleTon.getInstance().marketBean = market;
        beacons(10001);
        MarketMapActivity map = map(JobsTest.map(2).putExtra("modelBean", bean(COFFEE, null)));
        FMLocationLayer layer = field(map, "fmLocationLayer");
        // Exactly one node on the location layer means a fix was drawn.
        position(map, () -> layer.getAll().size() == 1);
    }

    @Test
    public void imageMarkerShowsTheGivenImage() {
        FMImageMarker marker = ViewHelper.buildImageMarker(RuntimeEnvironment.getApplication().getResources(), new FMMapCoord(0, 0), R.mipmap.start);
        // The marker's bitmap was created from the resource id that was passed in.
        assertEquals(R.mipmap.start, shadowOf(marker.getBitmap()).getCreatedFromResId());
    }

    /**
     * The route runs from Coffee, group 1 at (12, 20), to Book House at (15, 30). simulate sets
     * isSearch, which picks simulated rather than beacon-driven navigation.
     */
    static MapModelBean route(boolean simulate) {
        MapModelBean bean = bean(JobsTest.BOOKS, "Book House");
        bean.setX(15);
        bean.setY(30);
        bean.setStartFid(COFFEE);
        bean.setStartGroupId(1);
        bean.setStartX(12);
        bean.setStartY(20);
        bean.setIsSearch(simulate);
        return bean;
    }

    /**
     * Adds an orientation sensor to the shadow sensor manager. The navigation tests call this
     * before starting the screen.
     */
    static void orientationSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    @Test
    public void j10SimulatedNavigationWalksPausesAndArrives() {
        orientationSensor();
        FMNavigationActivity nav = Host.start(FMNavigationActivity.class, new Intent().putExtra("modelBean", route(true)));
        Button start = view(nav, R.id.btnNavStart);
        // The start button appears only once the screen is ready, so the test polls for it.
        Host.idle(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        walk(Duration.ofSeconds(2));
        String walking = text(nav, R.id.tvNavDesc);
        // The description must carry two whole numbers, a distance and a time.
        assertTrue(walking, walking.matches("距终点\\d+米  时间\\d+分钟"));
        assertTrue(text(nav, R.id.tvNavTip).startsWith("路线提示："));
        Button pause = view(nav, R.id.btnNavContinue);
        // The first click pauses the walk and changes the button's label. Five seconds later the
        // description is unchanged.
        pause.performClick();
        assertEquals("继续模拟导航", pause.getText().toString());
        walk(Duration.ofSeconds(5));
        assertEquals(walking, text(nav, R.id.tvNavDesc));
        pause.performClick();
        StringBuilder tips = new StringBuilder();
        // Samples the tip once per second for 20 s. The expected tip text must appear in at least
        // one sample.
        for (int i = 0; i < 20; i++) {
            walk(Duration.ofSeconds(1));
            tips.append(text(nav, R.id.tvNavTip));
        }
        assertTrue(tips.toString(), tips.toString().contains("乘 手扶电梯"));
        // 100 more seconds end the walk on floor 2, with the arrival dialog showing and the start
        // button's label changed.
        walk(Duration.ofSeconds(100));
        assertEquals(2, nav.mFMMap.getFocusGroupId());
        Dialog arrived = ShadowDialog.getLatestDialog();
        assertNotNull(arrived);
        assertTrue(arrived.isShowing());
        assertEquals("退出导航", start.getText().toString());
    }

    @Test
    public void j10ActualModeFixDrivesTheMarker() throws Exception {
        orientationSensor();
        beacons(10001);
        FMNavigationActivity nav = Host.start(FMNavigationActivity.class, new Intent().putExtra("modelBean", route(false)));
        // Actual mode with F1 beacons: the test waits until the location layer exists and holds
        // one marker.
        position(nav, () -> nav.mLocationLayer != null && nav.mLocationLayer.getAll().size() == 1);
        // The fix's x equals the route's start x of 12, and the marker sits within 0.5 of it.
        assertEquals(12.0, MapSingleTon.getInstance().locationX, 0.01);
        FMNode marker = nav.mLocationLayer.getAll().get(0);
        assertEquals(12.0, marker.getPosition().x, 0.5);
    }

    @Test
    public void j12MarkerScreenMarksTheFloorsToilets() throws Exception {
        // switchFloor is set before the screen starts, and the screen marks that floor.
        MapSingleTon.getInstance().switchFloor = 2;
        MarkerActivity marker = Host.start(MarkerActivity.class, new Intent());
        // The layer field stays null until the screen builds it. The check is wrapped because a
        // BooleanSupplier cannot throw checked exceptions.
        Host.idle(() -> {
            try {
                return field(marker, "mImageLayer") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        FMImageLayer layer = field(marker, "mImageLayer");
        // One marker on group 2, the floor chosen above.
        assertEquals(1, layer.getAll().size());
        assertEquals(2, layer.getGroupId());
    }
}
