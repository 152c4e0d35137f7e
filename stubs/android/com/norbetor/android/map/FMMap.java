/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the map controller of an FMMapView. openMapById goes through FMMapHttpDataManager.download
 * (the cloud's licence check always fails here, so the data manager falls back to the local map
 * file); messages 0 and 1 load the map file (see FMMapFile) and call onMapInitSuccess, after which
 * the built-in default theme reports OnFMMapThemeListener.onSuccess (posted); 100 and 11 call
 * onMapInitFailure. The map keeps the focused and displayed floors, zoom, rotation, tilt, centre
 * and layers; a tap reaches the model or marker of the focused floor drawn under it. Floor
 * controls among the view's components follow the focused floor.
 */
package com.norbetor.android.map;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.data.FMMapHttpDataManager;
import com.norbetor.android.map.animator.FMAnimation;
import com.norbetor.android.map.animator.FMAnimationFactory;
import com.norbetor.android.map.event.OnFMAnimationEvent;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMMapThemeListener;
import com.norbetor.android.map.event.OnFMSwitchGroupListener;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLayer;
import com.norbetor.android.map.layer.FMLineLayer;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FMMap {
    /** The radius in metres of the dot drawn for a model. */
    static final double MODEL_RADIUS = 1.5;

    private final FMMapView view;
    private OnFMMapInitListener initListener;
    private OnFMMapClickListener clickListener;
    private OnFMMapThemeListener themeListener;
    private String mapId;
    private String mapPath;
    private FMMapFile data;
    private boolean destroyed;

    final LinkedHashMap<Integer, FMModelLayer> modelLayers = new LinkedHashMap<>();
    final ArrayList<FMLayer> layers = new ArrayList<>();
    final FMLineLayer lineLayer = new FMLineLayer();
    final FMLocationLayer locationLayer = new FMLocationLayer();

    private int focusGroupId;
    private int[] displayGroupIds = new int[0];
    private float zoomLevel = 18;
    private float rotateAngle;
    private float tiltAngle;
    private FMViewMode viewMode = FMViewMode.FMVIEW_MODE_2D;
    private FMMapCoord center = new FMMapCoord();
    private double span = 10;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            if (msg.what == 0) {
                Bundle b = msg.getData();
                String id = b.getString("MAP_ID");
                if (b.getBoolean("MAP_NEED_UPGRADE") && b.getBoolean("MAP_NEED_NOTIFY") && initListener != null) {
                    FMMapUpgradeInfo info = new FMMapUpgradeInfo(id, b.getInt("MAP_VERSION"), true);
                    if (initListener.onUpgrade(info)) {
                        FMMapHttpDataManager.getDataManager().upgrade(view.getContext(), info, null, this);
                        return;
                    }
                }
                load(FMMapHttpDataManager.getFMMapFilePath(id));
            } else if (msg.what == 1) {
                load((String) msg.obj);
            } else if (initListener != null) {
                initListener.onMapInitFailure(String.valueOf(msg.obj), msg.what);
            }
        }
    };

    FMMap(FMMapView view) {
        this.view = view;
    }

    public void setOnFMMapInitListener(OnFMMapInitListener listener) {
        initListener = listener;
    }

    public void setOnFMMapClickListener(OnFMMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnFMMapThemeListener(OnFMMapThemeListener listener) {
        themeListener = listener;
    }

    public void openMapById(String mapId, boolean autoUpgrade) {
        this.mapId = mapId;
        Context context = view.getContext();
        FMMapHttpDataManager.getDataManager().download(context, mapId,
                getVersion(FMMapHttpDataManager.getFMMapFilePath(mapId)), autoUpgrade, handler);
    }

    /**
     * The version written in a map file, 0 when it can't be read.
     */
    public static int getVersion(String path) {
        try {
            return FMMapFile.read(path).version;
        } catch (IOException e) {
            return 0;
        }
    }

    private void load(String path) {
        try {
            data = FMMapFile.read(path);
        } catch (IOException e) {
            if (initListener != null) {
                initListener.onMapInitFailure(path, 11);
            }
            return;
        }
        mapPath = path;
        modelLayers.clear();
        layers.clear();
        for (FMGroupInfo g : data.groups) {
            ArrayList<FMModel> models = new ArrayList<>();
            for (FMModel m : data.models) {
                if (m.getGroupId() == g.getGroupId()) {
                    models.add(m);
                }
            }
            modelLayers.put(g.getGroupId(), new FMModelLayer(g.getGroupId(), models));
        }
        focusGroupId = data.groups.isEmpty() ? 0 : data.groups.get(0).getGroupId();
        displayGroupIds = new int[]{focusGroupId};
        center = new FMMapCoord();
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (FMModel m : data.models) {
            FMMapCoord c = m.getCenterMapCoord();
            center.x += c.x / data.models.size();
            center.y += c.y / data.models.size();
            minX = Math.min(minX, c.x);
            maxX = Math.max(maxX, c.x);
            minY = Math.min(minY, c.y);
            maxY = Math.max(maxY, c.y);
        }
        span = 10 + (data.models.isEmpty() ? 0 : Math.max(maxX - minX, maxY - minY));
        if (initListener != null) {
            initListener.onMapInitSuccess(path);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (themeListener != null && !destroyed) {
                    themeListener.onSuccess(FMMapSDK.DEFAULT_THEME);
                }
            }
        });
        updateMap();
    }

    public String getCurrentMapId() {
        return mapId;
    }

    public String getCurrentMapPath() {
        return mapPath;
    }

    public FMMapView getFMMapView() {
        return view;
    }

    public FMMapInfo getFMMapInfo() {
        return data == null ? null : new FMMapInfo(data.groups);
    }

    public FMLayerProxy getFMLayerProxy() {
        return new FMLayerProxy(this);
    }

    public FMAnimationFactory getAnimationFactory() {
        return FMAnimationFactory.getFactory();
    }

    public void addLayer(FMLayer layer) {
        if (!layers.contains(layer)) {
            layers.add(layer);
        }
        updateMap();
    }

    public void removeLayer(FMLayer layer) {
        layers.remove(layer);
        updateMap();
    }

    public void updateMap() {
        view.postInvalidate();
    }

    public void setFMViewMode(FMViewMode mode) {
        viewMode = mode;
        updateMap();
    }

    public int[] getMapGroupIds() {
        int[] ids = new int[data == null ? 0 : data.groups.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = data.groups.get(i).getGroupId();
        }
        return ids;
    }

    public int[] getDisplayGroupIds() {
        return displayGroupIds.clone();
    }

    public int getFocusGroupId() {
        return focusGroupId;
    }

    /**
     * Focuses a floor; a floor outside the displayed ones becomes the only one displayed.
     */
    public void setFocusByGroupId(int groupId, OnFMSwitchGroupListener listener) {
        if (listener != null) {
            listener.beforeGroupChanged();
        }
        focusGroupId = groupId;
        boolean shown = false;
        for (int id : displayGroupIds) {
            shown |= id == groupId;
        }
        if (!shown) {
            displayGroupIds = new int[]{groupId};
        }
        view.onFocusChanged(groupId);
        updateMap();
        if (listener != null) {
            listener.afterGroupChanged();
        }
    }

    public void setMultiDisplay(int[] groupIds, int focusIndex, OnFMSwitchGroupListener listener) {
        if (listener != null) {
            listener.beforeGroupChanged();
        }
        displayGroupIds = groupIds.clone();
        focusGroupId = groupIds[focusIndex];
        view.onFocusChanged(focusGroupId);
        updateMap();
        if (listener != null) {
            listener.afterGroupChanged();
        }
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel, boolean animate) {
        if (animate) {
            animateZoomLevel(zoomLevel, null);
        } else {
            this.zoomLevel = zoomLevel;
            updateMap();
        }
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        updateMap();
    }

    public float getTiltAngle() {
        return tiltAngle;
    }

    public void setTiltAngle(float angle) {
        tiltAngle = angle;
        updateMap();
    }

    public FMMapCoord getMapCenter() {
        return center.clone();
    }

    public void moveToCenter(FMMapCoord coord, boolean animate) {
        if (animate) {
            animate(zoomLevel, coord, null);
        } else {
            center = coord.clone();
            updateMap();
        }
    }

    public void animateZoomLevel(float zoomLevel, OnFMAnimationEvent event) {
        animate(zoomLevel, null, event);
    }

    /**
     * Zooms to zoomLevel while the centre moves from 'from' to 'coord'.
     */
    public void animateZoomAndMove(float zoomLevel, FMMapCoord coord, FMMapCoord from, OnFMAnimationEvent event) {
        center = from.clone();
        animate(zoomLevel, coord, event);
    }

    private void animate(final float toZoom, final FMMapCoord toCenter, final OnFMAnimationEvent event) {
        final float z0 = zoomLevel;
        final FMMapCoord c0 = center.clone();
        FMAnimation animation = new FMAnimation("map") {
            @Override
            protected void onFrame(float f) {
                zoomLevel = z0 + (toZoom - z0) * f;
                if (toCenter != null) {
                    center = new FMMapCoord(c0.x + (toCenter.x - c0.x) * f, c0.y + (toCenter.y - c0.y) * f);
                }
                updateMap();
            }
        };
        if (event != null) {
            animation.setOnFMAnimationListener(new FMAnimation.OnFMAnimationListener() {
                @Override
                public void beforeAnimation(String name) {
                    event.onAnimationStart();
                }

                @Override
                public void updateAnimationFrame(String name, Object startValue, Object endValue) {
                }

                @Override
                public void afterAnimation(String name) {
                    event.onAnimationEnd();
                }
            });
        }
        animation.start();
    }

    /**
     * View pixels per map metre: at zoom level 19 the map's models, with 5 m around them, fit the
     * view's shorter side; each level doubles it.
     */
    double pixelsPerMetre() {
        return Math.min(view.getWidth(), view.getHeight()) / span * Math.pow(2, zoomLevel - 19);
    }

    /**
     * The map coordinate under a view point; the view shows the centre in its middle, turned by the
     * rotate angle.
     */
    public FMPickMapCoordResult pickMapCoord(float x, float y) {
        if (data == null) {
            return null;
        }
        double vx = (x - view.getWidth() / 2f) / pixelsPerMetre();
        double vy = -(y - view.getHeight() / 2f) / pixelsPerMetre();
        double a = Math.toRadians(rotateAngle);
        return new FMPickMapCoordResult(new FMMapCoord(
                center.x + vx * Math.cos(a) - vy * Math.sin(a), center.y + vx * Math.sin(a) + vy * Math.cos(a)));
    }

    float[] toView(FMMapCoord c) {
        double a = Math.toRadians(-rotateAngle);
        double mx = c.x - center.x, my = c.y - center.y;
        double vx = mx * Math.cos(a) - my * Math.sin(a), vy = mx * Math.sin(a) + my * Math.cos(a);
        return new float[]{(float) (view.getWidth() / 2f + vx * pixelsPerMetre()),
                (float) (view.getHeight() / 2f - vy * pixelsPerMetre())};
    }

    /**
     * Moves the centre by a drag of (dx, dy) view pixels.
     */
    void drag(float dx, float dy) {
        FMMapCoord origin = pickMapCoord(0, 0).getMapCoord();
        FMMapCoord moved = pickMapCoord(dx, dy).getMapCoord();
        center = new FMMapCoord(center.x - (moved.x - origin.x), center.y - (moved.y - origin.y));
        updateMap();
    }

    /**
     * The nodes drawn on the focused floor: its models, then the markers of added layers.
     */
    ArrayList<FMNode> focusedNodes() {
        ArrayList<FMNode> nodes = new ArrayList<>();
        FMModelLayer models = modelLayers.get(focusGroupId);
        if (models != null) {
            nodes.addAll(models.getAll());
        }
        for (FMLayer layer : layers) {
            for (FMNode node : layer instanceof FMModelLayer ? new ArrayList<FMNode>() : layer.getAll()) {
                if (node.getGroupId() == focusGroupId && node.isVisible() && node.getPosition() != null) {
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    /**
     * The view rectangle an image marker's picture is drawn in: centred above its point.
     */
    Rect markerRect(FMImageMarker marker) {
        float[] p = toView(marker.getPosition());
        int w = marker.getMarkerWidth() > 0 ? marker.getMarkerWidth() : marker.getBitmap().getWidth();
        int h = marker.getMarkerHeight() > 0 ? marker.getMarkerHeight() : marker.getBitmap().getHeight();
        return new Rect((int) p[0] - w / 2, (int) p[1] - h, (int) p[0] + w / 2, (int) p[1]);
    }

    /**
     * Whether a view point falls on a node as drawn: a model's dot; a marker's picture, or a
     * finger's reach (24 dp) around its point.
     */
    private boolean hits(FMNode node, float x, float y) {
        float[] p = toView(node.getPosition());
        double d = Math.hypot(x - p[0], y - p[1]);
        if (node instanceof FMModel) {
            return d <= MODEL_RADIUS * pixelsPerMetre();
        }
        return d <= 24 * view.getResources().getDisplayMetrics().density
                || node instanceof FMImageMarker && ((FMImageMarker) node).getBitmap() != null
                && markerRect((FMImageMarker) node).contains((int) x, (int) y);
    }

    /**
     * A tap: the node under it of the focused floor's first image layer that has one, else of its
     * model layer (the nearest when several are), goes to its layer's OnFMNodeListener; then the
     * OnFMMapClickListener hears the tap.
     */
    void onTap(float x, float y) {
        FMPickMapCoordResult pick = pickMapCoord(x, y);
        if (pick == null) {
            return;
        }
        FMLayer bestLayer = null;
        FMNode best = null;
        double bestDistance = Double.MAX_VALUE;
        ArrayList<FMLayer> candidates = new ArrayList<>();
        for (FMLayer layer : layers) {
            if (layer instanceof FMImageLayer && layer.getGroupId() == focusGroupId) {
                candidates.add(layer);
            }
        }
        if (modelLayers.containsKey(focusGroupId)) {
            candidates.add(modelLayers.get(focusGroupId));
        }
        for (FMLayer layer : candidates) {
            if (best != null) {
                break;
            }
            for (FMNode node : layer.getAll()) {
                double d = Math.hypot(node.getPosition().x - pick.getMapCoord().x,
                        node.getPosition().y - pick.getMapCoord().y);
                if (node.isVisible() && d < bestDistance && hits(node, x, y)) {
                    bestDistance = d;
                    best = node;
                    bestLayer = layer;
                }
            }
        }
        if (best != null && bestLayer.getOnFMNodeListener() != null) {
            bestLayer.getOnFMNodeListener().onClick(best);
        }
        if (clickListener != null) {
            clickListener.onMapClick(x, y);
        }
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        layers.clear();
    }
}
