/*
 * Opens the shared two-floor test map on an FMMapView, then drives FMNavigation and its simulated
 * and actual subclasses through one sequence. The sequence sets a listener, start and end points
 * with options, and a shortest-path route analysis, then sets the line option and draws. The
 * shared listener appends the remaining and offset distances of each walking frame, plus text for
 * floor crossings and completion, so assertions read counts and order from those lists. Simulated
 * walking advances on the main looper, so tests move time with idleFor. Actual navigation is fed
 * positions through locate.
 */
package com.norbetor.android.analysis.navi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norbetor.android.MapTestSupport;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Routes, guidance and navigation on the engine stand-in, driven as MapBaseActivity does. */
@RunWith(RobolectricTestRunner.class)
public class FMNavigationTest {

    /**
     * Gives each test a fresh folder as the SDK cache, so a map file written by one test never
     * reaches another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FMNavigation navigation;
    /**
     * Remaining distance reported by each walking frame, in order.
     */
    private final List<Double> surplus = new ArrayList<>();
    private final List<Double> offsets = new ArrayList<>();
    /**
     * Text for floor crossings and for completion, in the order they happen.
     */
    private final List<String> events = new ArrayList<>();

    private final OnFMNavigationListener listener = new OnFMNavigationListener() {
        @Override
        public void onWalking(FMNavigationInfo info) {
            surplus.add(info.getSurplusDistance());
            offsets.add(info.getOffsetDistance());
        }

        @Override
        public void onCrossGroupId(int lastGroupId, int currGroupId) {
            events.add("cross " + lastGroupId + ">" + currGroupId);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    };

    @After
    public void release() {
        if (navigation != null) {
            navigation.release();
        }
    }

    /**
     * Initialises the SDK on the temporary folder, writes the test map, then opens it by id. The
     * listener stores either the loaded path or "failure " plus the code. The test idles until one
     * of these arrives, and the endsWith check fails, showing that text, unless the map loaded
     * from MAP_ID.fmap.
     */
    private FMMap openMap() throws Exception {
        Application app = MapTestSupport.initSdk(tmp.getRoot());
        MapTestSupport.writeMap(MapTestSupport.MAP_ID, MapTestSupport.MAP);
        final FMMap map = new FMMapView(app).getFMMap();
        final List<String> loaded = new ArrayList<>();
        map.setOnFMMapInitListener(new OnFMMapInitListener() {
            @Override
            public void onMapInitSuccess(String path) {
                loaded.add(path);
            }

            @Override
            public void onMapInitFailure(String path, int errorCode) {
                loaded.add("failure " + errorCode);
            }

            @Override
            public boolean onUpgrade(FMMapUpgradeInfo upgradeInfo) {
                return false;
            }
        });
        map.openMapById(MapTestSupport.MAP_ID, true);
        MapTestSupport.idleUntil(() -> !loaded.isEmpty());
        assertTrue(loaded.get(0), loaded.get(0).endsWith(MapTestSupport.MAP_ID + ".fmap"));
        return map;
    }

    /** MapBaseActivity.analyzeNavigation: endpoints with their markers, route, line. */
    private boolean analyze(FMNavigation nav, FMGeoCoord start, FMGeoCoord end) {
        // The method returns false before any line option is set when analyseRoute gives anything
        // but 1. Callers' assertTrue then stops the test at the analysis.
        nav.setOnNavigationListener(listener);
        FMPointOption startOption = new FMPointOption();
        startOption.setCustomOffsetHeight(2);
        nav.setStartPoint(start);
        nav.setStartOption(startOption);
        FMPointOption endOption = new FMPointOption();
        endOption.setCustomOffsetHeight(2);
        nav.setEndPoint(end);
        nav.setEndOption(endOption);
        FMRouteSetting setting = new FMRouteSetting();
        setting.setRouteCrossGroupPriority(8);
        setting.setNaviModule(FMNaviAnalyser.FMNaviModule.MODULE_SHORTEST);
        if (nav.analyseRoute(setting) != 1) {
            return false;
        }
        FMLineOption option = new FMLineOption();
        option.setLineWidth(8);
        nav.setLineOption(option);
        nav.drawNaviLine();
        return true;
    }

    /**
     * Builds a coordinate on floor groupId at map position (x, y).
     */
    private static FMGeoCoord at(int groupId, double x, double y) {
        return new FMGeoCoord(groupId, new FMMapCoord(x, y));
    }

    @Test
    public void routeOnOneFloorTurnsRightAndDrawsOneLine() throws Exception {
        navigation = new FMNavigation(openMap());
        // shop A (0,0) to shop B (20,-10): east 20 m, then right (south) 10 m
        assertTrue(analyze(navigation, at(1, 0, 0), at(1, 20, -10)));

        // The L-shaped route has two legs: 20 east from (0,0) to (20,0), then 10 south to
        // (20,-10). That gives one description per leg and a total length of 20 + 10 = 30.
        List<String> texts = navigation.getNaviDescription();
        assertEquals(2, texts.size());
        assertTrue(texts.get(0), texts.get(0).contains("右转"));
        assertTrue(texts.get(0), texts.get(0).startsWith("向东"));
        assertEquals("直行 10米 到达目的地", texts.get(1));
        ArrayList<FMNaviDescriptionData> data = mNaviData(navigation);
        assertEquals(20, data.get(0).getDistance(), 1e-4);
        assertEquals(10, data.get(1).getDistance(), 1e-4);
        assertEquals(30, navigation.getSceneRouteLength(), 1e-6);

        // Drawing a second time must still leave exactly one line in mLineLayer, the current
        // marker.
        navigation.drawNaviLine();
        assertEquals(1, navigation.mLineLayer.getAll().size());
        assertTrue(navigation.mLineLayer.getAll().contains(navigation.mLineMarker));
    }

    /**
     * Reads the analyser's per-step description data, which this same-package test can reach
     * directly.
     */
    private static ArrayList<FMNaviDescriptionData> mNaviData(FMNavigation nav) {
        return nav.mNaviAnalyser.getNaviDescriptionData();
    }

    @Test
    public void routeAcrossFloorsTakesTheLiftUp() throws Exception {
        navigation = new FMNavigation(openMap());
        // shop A on F1 to shop C on F2, through the lift at (30,20)
        assertTrue(analyze(navigation, at(1, 0, 0), at(2, 10, 20)));

        // The route visits floor 1, then floor 2, in that order.
        assertArrayEquals(new int[]{1, 2}, navigation.getNaviGroupIds());
        List<String> texts = navigation.getNaviDescription();
        // ride > 0 requires at least one description before the lift ride. The last leg runs from
        // the lift at (30,20) to shop C at (10,20), which is 30 - 10 = 20.
        int ride = texts.indexOf("直行 20米 乘 直升电梯 上行到达 F2 层");
        assertTrue(texts.toString(), ride > 0);
        assertEquals("上行到达F2", texts.get(ride + 1));
        assertEquals("直行 20米 到达目的地", texts.get(texts.size() - 1));
    }

    @Test
    public void endMarkerMovedToAnotherFloorKeepsItsOption() throws Exception {
        navigation = new FMNavigation(openMap());
        assertTrue(analyze(navigation, at(1, 0, 0), at(1, 20, -10)));
        // Moves the end to floor 2 after the route exists and gives it a default option. The
        // marker width asserted afterwards is 60.
        navigation.setEndPoint(at(2, 10, 20));
        navigation.setEndOption(new FMPointOption());
        assertEquals(60, navigation.mEndMarker.getMarkerWidth());
    }

    @Test
    public void simulationWalksToTheEndAndPausesOnLAndStraightRoutes() throws Exception {
        FMSimulateNavigation simulation = new FMSimulateNavigation(openMap());
        navigation = simulation;
        assertTrue(analyze(simulation, at(1, 0, 0), at(1, 20, -10)));
        // The first second of main-looper time must produce more than three walking frames.
        simulation.simulate(3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int frames = surplus.size();
        assertTrue(frames > 3);

        // While paused, 3 s of looper time must add no frames.
        simulation.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(frames, surplus.size());

        // After resuming, 20 s must finish the route. The first remaining distance must be about
        // 30, the whole route, and each later one strictly smaller, ending below 0.5. Completion
        // must be the only event, since the route never leaves floor 1.
        simulation.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("complete"), events);
        assertEquals(30, surplus.get(0), 0.5);
        for (int i = 1; i < surplus.size(); i++) {
            assertTrue(surplus.toString(), surplus.get(i) < surplus.get(i - 1));
        }
        assertTrue(surplus.get(surplus.size() - 1) < 0.5);

        // a straight route (the L's second leg is empty) counts its one segment once
        events.clear();
        surplus.clear();
        // A straight 18-long route east, so the first remaining distance is about 18.
        assertTrue(analyze(simulation, at(1, 0, 0), at(1, 18, 0)));
        simulation.simulate(3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("complete"), events);
        assertEquals(18, surplus.get(0), 0.5);
        assertTrue(surplus.toString(), surplus.get(surplus.size() - 1) < 0.5);
    }

    @Test
    public void actualNavigationReportsOffsetAndCompletesNearTheEnd() throws Exception {
        FMActualNavigation actual = new FMActualNavigation(openMap());
        navigation = actual;
        FMNaviOption option = new FMNaviOption();
        option.setFollowPosition(true);
        option.setFollowAngle(true);
        option.setZoomLevel(21, false);
        actual.setNaviOption(option);
        assertTrue(analyze(actual, at(1, 0, 0), at(1, 20, -10)));
        // Navigation is started and the looper run for a second before any position is fed.
        actual.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // (10,8) projects onto the first leg at (10,0). The offset is therefore 8, and the
        // remaining distance is 10 left on that leg plus the 10-long second leg, giving 20.
        actual.locate(at(1, 5, 0), 0);
        actual.locate(at(1, 10, 8), 0);
        assertEquals(8, offsets.get(1), 1e-4);
        assertEquals(20, surplus.get(1), 1e-4);
        assertFalse(events.contains("complete"));

        // (20,-8.5) is 1.5 from the end at (20,-10), which completes the route. The following
        // locate adds no walking frame, so only two remaining distances are recorded.
        actual.locate(at(1, 20, -8.5), 0);
        assertEquals(List.of("complete"), events);
        actual.locate(at(1, 20, -9), 0);
        assertEquals(2, surplus.size());
    }
}
