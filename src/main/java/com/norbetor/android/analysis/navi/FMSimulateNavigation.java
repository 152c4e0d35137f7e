/*
 * Drives a timed walk along the analyser's route using the inherited handler. simulate resets the
 * cursor to the first point of the first floor and posts mStep. Each run of mStep calls walk,
 * which moves the position forward, notifies the listener, moves the map and posts itself again
 * after FRAME_MS. The cursor is made of mResultIndex for the floor result, mPointIndex for the
 * last point passed, and mPosition. pause, resume and stop switch mRunning and mPaused and add or
 * remove the pending mStep.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.utils.FMMath;

import java.util.ArrayList;

/**
 * 模拟导航：沿已分析的路线从起点走到终点，每帧回调 onWalking，换楼层回调 onCrossGroupId，
 * 到达终点回调 onComplete。
 */
public class FMSimulateNavigation extends FMNavigation {

    /**
     * Frame interval in milliseconds. At a speed of 1.5 each frame covers 0.15 coordinate units.
     */
    private static final long FRAME_MS = 100;

    private float mSpeed;
    private ArrayList<FMNaviResult> mRoute;
    private int mResultIndex;
    private int mPointIndex;
    private FMMapCoord mPosition;
    private float mAngle;
    /**
     * The position reported in the previous frame. It is null before the first frame, which
     * suppresses onCrossGroupId.
     */
    private FMGeoCoord mLastCoord;
    private boolean mRunning;
    private boolean mPaused;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // A step that was already posted can still run after stop or pause, so this flag keeps
            // it from walking.
            if (mRunning) {
                walk();
            }
        }
    };

    public FMSimulateNavigation(FMMap map) {
        super(map);
    }

    /**
     * 开始模拟导航
     *
     * @param speed 速度，米/秒
     */
    public void simulate(float speed) {
        ArrayList<FMNaviResult> route = mNaviAnalyser.getNaviResults();
        if (route.isEmpty()) {
            throw new IllegalStateException("no route has been analysed");
        }
        // Cancels any walk already in progress before the cursor is reset.
        stop();
        // With a speed of 0 the position never moves, and frames keep being posted until stop.
        mSpeed = speed;
        mRoute = route;
        mResultIndex = 0;
        mPointIndex = 0;
        // Requires the first floor's point list to be non-empty.
        mPosition = route.get(0).getPointList().get(0).clone();
        mLastCoord = null;
        start();
        if (mNaviOption.isDisableGesture()) {
            mMap.getFMMapView().getFMMapGestureEnableController().setEnableMapGesture(false);
        }
        if (mNaviOption.getZoomLevel() > 0) {
            animateZoomLevel(mNaviOption.getZoomLevel(), null);
        }
        mRunning = true;
        mHandler.post(mStep);
    }

    /**
     * 前进一帧：speed * 帧时长 米
     */
    private void walk() {
        FMNaviResult result = mRoute.get(mResultIndex);
        ArrayList<FMMapCoord> points = result.getPointList();
        // The distance budget for this frame: speed × 100 ms.
        double left = mSpeed * FRAME_MS / 1000.0;
        while (left > 0 && mPointIndex < points.size() - 1) {
            FMMapCoord next = points.get(mPointIndex + 1);
            double d = FMMath.length(mPosition, next);
            // A zero-length step keeps the previous heading. atan2(dx, dy) gives 0 for due north
            // and 90 for due east.
            if (d > 0) {
                // 朝向：以北为0度顺时针
                mAngle = (float) Math.toDegrees(Math.atan2(next.x - mPosition.x, next.y - mPosition.y));
            }
            // The budget can pass several points in one frame. With 0.5 left and points 0.2 and
            // 1.0 away, the first point is reached with 0.3 left, and the position then moves 0.3
            // toward the second.
            if (d <= left) {
                mPosition = next.clone();
                mPointIndex++;
                left -= d;
            } else {
                // Moves left/d of the way to next, so the position ends exactly left units further
                // along the leg.
                mPosition.x += (next.x - mPosition.x) * left / d;
                mPosition.y += (next.y - mPosition.y) * left / d;
                left = 0;
            }
        }
        FMGeoCoord position = new FMGeoCoord(result.getGroupId(), mPosition.clone());
        // The floor id changes only on the first frame after a floor switch, because the end of
        // the previous frame already moved mPosition to the next floor's first point.
        if (mLastCoord != null && mLastCoord.getGroupId() != position.getGroupId()
                && mOnNavigationListener != null) {
            mOnNavigationListener.onCrossGroupId(mLastCoord.getGroupId(), position.getGroupId());
        }
        // On the first frame createNavigationInfo receives null as the previous coordinate.
        FMNavigationInfo info = createNavigationInfo(mLastCoord, position, mAngle);
        if (mOnNavigationListener != null) {
            mOnNavigationListener.onWalking(info);
        }
        controlMapView(position, mAngle);
        mLastCoord = position;

        // With a one-point list the loop never runs, so that floor is reported once and then left.
        if (mPointIndex >= points.size() - 1) {
            if (mResultIndex == mRoute.size() - 1) {
                // stop runs before onComplete, so the listener can start a new simulate from
                // inside the callback.
                stop();
                if (mOnNavigationListener != null) {
                    mOnNavigationListener.onComplete();
                }
                return;
            }
            // 下一帧从下一楼层的起点出发
            mResultIndex++;
            mPointIndex = 0;
            // This point is reported in the next frame, which is also the frame that fires
            // onCrossGroupId.
            mPosition = mRoute.get(mResultIndex).getPointList().get(0).clone();
        }
        mHandler.postDelayed(mStep, FRAME_MS);
    }

    @Override
    public void pause() {
        // Only a running walk becomes paused, so calling resume after stop or after a second pause
        // does nothing.
        if (mRunning) {
            mRunning = false;
            mPaused = true;
            mHandler.removeCallbacks(mStep);
        }
        super.pause();
    }

    @Override
    public void resume() {
        if (mPaused) {
            mPaused = false;
            mRunning = true;
            // Walking resumes after a full frame delay rather than at once.
            mHandler.postDelayed(mStep, FRAME_MS);
        }
        super.resume();
    }

    @Override
    public void stop() {
        mRunning = false;
        mPaused = false;
        mHandler.removeCallbacks(mStep);
        // Gestures are switched back on only when the option disabled them. This also runs from
        // the stop at the start of simulate.
        if (mNaviOption.isDisableGesture()) {
            mMap.getFMMapView().getFMMapGestureEnableController().setEnableMapGesture(true);
        }
    }

    @Override
    public void clear() {
        // Any map gesture animation is stopped before the walk and the base state are cleared.
        mMap.getFMMapView().stopGestureAnimation();
        stop();
        mLastCoord = null;
        super.clear();
    }

    @Override
    public void release() {
        stop();
        super.release();
    }
}
