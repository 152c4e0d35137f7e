/*
 * Stand-in for the indoor map engine's native routing kernel, which cannot be had. It routes on
 * the map data file (see com.norbetor.android.map.FMMapFile): on one floor an L-shaped walk, first
 * along x then along y; across floors to the lift, escalator or stair model nearest to the start
 * (the cross-floor priority may ask for one kind first or only), then on from the model of the same
 * kind nearest to it on the end floor. Constraint calls project a point onto the route.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.FMMapFile;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

class JniNavi {
    static final int LIFT = 200004;
    static final int ESCALATOR = 200003;
    static final int STAIR = 200005;
    /**
     * Kind of model each cross-floor priority asks for (0: any); 2-4 prefer it, 5-7 use only it.
     */
    private static final int[] PRIORITY_KIND = {0, 0, LIFT, ESCALATOR, STAIR, LIFT, ESCALATOR, STAIR, 0};

    private static long nextHandle = 1;
    private static final HashMap<Long, Router> routers = new HashMap<>();

    private static class Router {
        FMMapFile data;
        ArrayList<FMNaviResult> results = new ArrayList<>();
    }

    /**
     * {route, path, network} handles of a map file; zeros when it can't be read.
     */
    static synchronized long[] initDIJ(String mapFilePath) {
        try {
            Router router = new Router();
            router.data = FMMapFile.read(mapFilePath);
            long handle = nextHandle++;
            routers.put(handle, router);
            return new long[]{handle, handle, handle};
        } catch (IOException e) {
            return new long[]{0, 0, 0};
        }
    }

    static synchronized void closeRC(long routeHandle, long pathHandle, long networkHandle) {
        routers.remove(routeHandle);
    }

    /**
     * Returns an FMRouteCalcuResult value.
     */
    static synchronized int calcuMixRouteEx(long routeHandle, long networkHandle, int startGroupId,
                                            FMMapCoord start, int endGroupId, FMMapCoord end,
                                            int priority, int module) {
        Router router = routers.get(routeHandle);
        if (router == null) {
            return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_DATABASE_ERROR;
        }
        router.results.clear();
        FMMapFile data = router.data;
        if (data.groupName(startGroupId).isEmpty() || data.groupName(endGroupId).isEmpty()) {
            return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_NOTSUPPORT_FLOORS;
        }
        if (startGroupId == endGroupId) {
            if (Math.hypot(end.x - start.x, end.y - start.y) < 0.01) {
                return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_TOO_CLOSE;
            }
            router.results.add(walk(startGroupId, start, end));
            return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_SUCCESS;
        }
        int kind = priority >= 0 && priority < PRIORITY_KIND.length ? PRIORITY_KIND[priority] : 0;
        FMModel up = nearestTransfer(data, startGroupId, start, kind, endGroupId);
        if (up == null && priority >= 2 && priority <= 4) {
            up = nearestTransfer(data, startGroupId, start, 0, endGroupId);
        }
        if (up == null) {
            return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_CANNOT_ARRIVE;
        }
        FMModel down = nearestTransfer(data, endGroupId, up.getCenterMapCoord(), up.getType(), 0);
        router.results.add(walk(startGroupId, start, up.getCenterMapCoord()));
        router.results.add(walk(endGroupId, down.getCenterMapCoord(), end));
        return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_SUCCESS;
    }

    /**
     * The lift, escalator or stair (or only the given kind) on a floor nearest to 'from' that has
     * a model of the same kind on otherGroupId (0: no such condition).
     */
    private static FMModel nearestTransfer(FMMapFile data, int groupId, FMMapCoord from, int kind, int otherGroupId) {
        FMModel best = null;
        double bestDistance = Double.MAX_VALUE;
        for (FMModel m : data.models) {
            int t = m.getType();
            boolean transfer = kind == 0 ? t == LIFT || t == ESCALATOR || t == STAIR : t == kind;
            double d = Math.hypot(m.getCenterMapCoord().x - from.x, m.getCenterMapCoord().y - from.y);
            if (m.getGroupId() == groupId && transfer && d < bestDistance
                    && (otherGroupId == 0 || nearestTransfer(data, otherGroupId, from, t, 0) != null)) {
                best = m;
                bestDistance = d;
            }
        }
        return best;
    }

    private static FMNaviResult walk(int groupId, FMMapCoord from, FMMapCoord to) {
        ArrayList<FMMapCoord> points = new ArrayList<>();
        points.add(new FMMapCoord(from.x, from.y));
        points.add(new FMMapCoord(to.x, from.y));
        points.add(new FMMapCoord(to.x, to.y));
        return new FMNaviResult(groupId, points);
    }

    /**
     * Copies of the per-floor results of the last route.
     */
    static synchronized ArrayList<FMNaviResult> getNaviResults(long routeHandle, long networkHandle) {
        ArrayList<FMNaviResult> copy = new ArrayList<>();
        Router router = routers.get(routeHandle);
        for (FMNaviResult r : router == null ? new ArrayList<FMNaviResult>() : router.results) {
            ArrayList<FMMapCoord> points = new ArrayList<>();
            for (FMMapCoord c : r.getPointList()) {
                points.add(c.clone());
            }
            copy.add(new FMNaviResult(r.getGroupId(), points));
        }
        return copy;
    }

    static int[] getNaviGroups(long routeHandle, long networkHandle) {
        ArrayList<FMNaviResult> results = getNaviResults(routeHandle, networkHandle);
        int[] groups = new int[results.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = results.get(i).getGroupId();
        }
        return groups;
    }

    static double getRouteLengthEx(long routeHandle, long networkHandle) {
        double length = 0;
        for (FMNaviResult r : getNaviResults(routeHandle, networkHandle)) {
            length += length(r.getPointList(), 0);
        }
        return length;
    }

    private static double length(ArrayList<FMMapCoord> points, int from) {
        double length = 0;
        for (int i = from + 1; i < points.size(); i++) {
            length += Math.hypot(points.get(i).x - points.get(i - 1).x, points.get(i).y - points.get(i - 1).y);
        }
        return length;
    }

    /**
     * The constraint follows the route last calculated on the handle.
     */
    static long initFMNavigationResultConstraint(FMMapCoord start, FMMapCoord end, long routeHandle,
                                                 long networkHandle, float lineWidth) {
        return routeHandle;
    }

    /**
     * {1 found / 0 not, offset from the route, remaining length to the end, distance to the end of
     * the route segment}, for the nearest route segment on the point's floor.
     */
    static float[] naviResultConstraint(long constraintHandle, int groupId, FMMapCoord p, boolean threeD,
                                        double zAxis, double verticalRange, int direction) {
        ArrayList<FMNaviResult> results = getNaviResults(constraintHandle, constraintHandle);
        float[] out = new float[4];
        double best = Double.MAX_VALUE;
        for (int r = 0; r < results.size(); r++) {
            ArrayList<FMMapCoord> points = results.get(r).getPointList();
            for (int i = 1; results.get(r).getGroupId() == groupId && i < points.size(); i++) {
                double[] q = project(points.get(i - 1), points.get(i), p);
                if (q[3] < best) {
                    best = q[3];
                    double toSegmentEnd = Math.hypot(points.get(i).x - q[1], points.get(i).y - q[2]);
                    double remaining = toSegmentEnd + length(points, i);
                    for (int k = r + 1; k < results.size(); k++) {
                        remaining += length(results.get(k).getPointList(), 0);
                    }
                    out = new float[]{1, (float) q[3], (float) remaining, (float) toSegmentEnd};
                }
            }
        }
        return out;
    }

    /**
     * The point of the route on a floor nearest to q, null when the route doesn't pass the floor.
     */
    static FMMapCoord pathConstraint(long pathHandle, int groupId, FMMapCoord p, FMMapCoord q) {
        FMMapCoord nearest = null;
        double best = Double.MAX_VALUE;
        for (FMNaviResult r : getNaviResults(pathHandle, pathHandle)) {
            float[] c = r.getGroupId() == groupId ? naviConstraint(pathHandle, r.getPointList(), groupId, p, q) : null;
            if (c != null && c[0] < best) {
                best = c[0];
                nearest = new FMMapCoord(q.x + c[1], q.y + c[2]);
            }
        }
        return nearest;
    }

    /**
     * {distance from q to the polyline, dx, dy from q to its nearest point, segment index, q's and
     * p's positions along that segment (0..1)}; null for fewer than two points.
     */
    static float[] naviConstraint(long pathHandle, ArrayList<FMMapCoord> pnts, int groupId, FMMapCoord p, FMMapCoord q) {
        float[] out = null;
        for (int i = 1; i < pnts.size(); i++) {
            double[] c = project(pnts.get(i - 1), pnts.get(i), q);
            if (out == null || c[3] < out[0]) {
                out = new float[]{(float) c[3], (float) (c[1] - q.x), (float) (c[2] - q.y), i - 1,
                        (float) c[0], (float) project(pnts.get(i - 1), pnts.get(i), p)[0]};
            }
        }
        return out;
    }

    /**
     * {t along ab (0..1), x, y of the nearest point, distance from p}.
     */
    private static double[] project(FMMapCoord a, FMMapCoord b, FMMapCoord p) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2));
        double x = a.x + t * dx, y = a.y + t * dy;
        return new double[]{t, x, y, Math.hypot(p.x - x, p.y - y)};
    }
}
