/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the map view the layouts hold. It draws the focused floor plainly, scaled by its FMMap (models
 * as dots, the selected one red, route lines, markers), pans on a one-finger drag while gestures
 * are enabled, and hands a tap to its FMMap, which finds the model or marker under it.
 */
package com.norbetor.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.norbetor.android.map.layer.FMLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLineMarker;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.map.marker.FMSegment;
import com.norbetor.android.widget.FMFloorControllerComponent;

public class FMMapView extends FrameLayout {
    private final FMMap map = new FMMap(this);
    private final FMMapGestureEnableController gestureController = new FMMapGestureEnableController();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public FMMapView(Context context) {
        this(context, null);
    }

    public FMMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public FMMap getFMMap() {
        return map;
    }

    public FMMapGestureEnableController getFMMapGestureEnableController() {
        return gestureController;
    }

    /**
     * Ends a running drag.
     */
    public void stopGestureAnimation() {
        dragging = false;
    }

    /**
     * Places a component (such as the floor control) at (x, y) view pixels over the map.
     */
    public void addComponent(View component, int x, int y) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        addView(component, params);
    }

    /**
     * The floor controls among the components select the newly focused floor.
     */
    void onFocusChanged(int groupId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FMFloorControllerComponent) {
                ((FMFloorControllerComponent) getChildAt(i)).setSelectedGroupId(groupId);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                if (dragging && gestureController.enabled) {
                    map.drag(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    map.onTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(240, 240, 240));
        for (FMLayer layer : map.layers) {
            for (FMNode node : layer.getAll()) {
                if (node instanceof FMLineMarker) {
                    paint.setColor(((FMLineMarker) node).getLineFillColor());
                    paint.setStrokeWidth(((FMLineMarker) node).getLineWidth());
                    for (FMSegment segment : ((FMLineMarker) node).getSegments()) {
                        for (int i = 1; segment.getGroupId() == map.getFocusGroupId()
                                && i < segment.getPointList().size(); i++) {
                            float[] a = map.toView(segment.getPointList().get(i - 1));
                            float[] b = map.toView(segment.getPointList().get(i));
                            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                        }
                    }
                }
            }
        }
        for (FMNode node : map.focusedNodes()) {
            float[] p = map.toView(node.getPosition());
            if (node instanceof FMImageMarker && ((FMImageMarker) node).getBitmap() != null) {
                canvas.drawBitmap(((FMImageMarker) node).getBitmap(), null, map.markerRect((FMImageMarker) node), paint);
            } else if (node instanceof FMModel) {
                paint.setColor(((FMModel) node).isSelected() ? Color.RED : Color.GRAY);
                canvas.drawCircle(p[0], p[1], (float) (FMMap.MODEL_RADIUS * map.pixelsPerMetre()), paint);
            } else {
                paint.setColor(Color.BLUE);
                canvas.drawCircle(p[0], p[1], 6 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
