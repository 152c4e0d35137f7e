/*
 * Drives live navigation from positions supplied by the caller. start() turns tracking on, either
 * at once or when a zoom-and-move animation ends. Each locate() call then checks that the position
 * lies on a group the planned route visits, builds navigation info from the previous and current
 * positions, and reports completion, group changes or walking progress to the listener before
 * moving the map view. The volatile flag mIsNavigation gates locate() and is switched by the
 * lifecycle methods, while mLastCoord carries the last accepted position from one call to the
 * next.
 */
package com.norbetor.android.analysis.navi;

import android.util.Log;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.OnFMAnimationEvent;
import com.norbetor.android.map.geometry.FMGeoCoord;

import java.util.ArrayList;

public class FMActualNavigation extends FMNavigation {

    /**
     * Previous accepted position. It is null before the first accepted fix and after clear(), and
     * while it is null no cross-group event can be raised.
     */
    private FMGeoCoord mLastCoord;
    /**
     * Written by the lifecycle methods and by the animation callback, and read by locate();
     * volatile makes each write visible to other threads.
     */
    private volatile boolean mIsNavigation;

    public FMActualNavigation(FMMap map) {
        super(map);
    }

    public void locate(FMGeoCoord position, float angle) {
        if (!mIsNavigation) {
            return;
        }
        ArrayList<FMNaviResult> resultList = mNaviAnalyser.getNaviResults();
        if (resultList.size() == 0) {
            return;
        }
        // 定位点是否在组内
        boolean isLocationInGroup = false;
        // A position whose group id matches no route segment is ignored entirely, so mLastCoord
        // keeps the last position that was on the route.
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).getGroupId() == position.getGroupId()) {
                isLocationInGroup = true;
                break;
            }
        }
        if (!isLocationInGroup) {
            return;
        }
        FMNavigationInfo info = createNavigationInfo(mLastCoord, position, angle);
        if (info == null) {
            Log.e("navigation", "null");
            return;
        }
        // Completion fires once the remaining distance falls below the threshold; for example,
        // with mDistanceToEnd at 2 and a surplus of 1.5, navigation stops and onComplete is
        // raised.
        if (info.getSurplusDistance() < mDistanceToEnd) {
            stop();
            if (mOnNavigationListener != null) {
                mOnNavigationListener.onComplete();
                return;
            }
        } else {
            // A group change between two accepted fixes, for example from group 1 to group 2,
            // raises onCrossGroupId(1, 2) and first clears the stair-arrival flag.
            if (mLastCoord != null && mLastCoord.getGroupId() != position.getGroupId()) {
                if (mOnNavigationListener != null) {
                    setIsArriveStair(false);
                    mOnNavigationListener.onCrossGroupId(mLastCoord.getGroupId(), position.getGroupId());
                }
            }
            if (mOnNavigationListener != null) {
                mOnNavigationListener.onWalking(info);
            }
        }
        // mLastCoord is updated only after the info has been built from the old value, so the next
        // call sees this position as the previous one.
        controlMapView(position, -angle);
        mLastCoord = position;
    }

    @Override
    public void start() {
        super.start();
        if (mNaviOption.isDisableGesture()) {
            mMap.getFMMapView().getFMMapGestureEnableController().setEnableMapGesture(false);
        }
        // With a positive zoom level, tracking starts only when the animation ends, so locate()
        // calls made during the animation are dropped.
        if (mNaviOption.getZoomLevel() > 0) {
            // 开始前的动画处理
            animateZoomAndMove(mNaviOption.getZoomLevel(), mStartMarker.getPosition(),
                    mMap.getMapCenter(), new OnFMAnimationEvent() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                            mIsNavigation = true;
                        }
                    });
        } else {
            mIsNavigation = true;
        }
    }

    @Override
    public void pause() {
        mIsNavigation = false;
        super.pause();
    }

    @Override
    public void resume() {
        mIsNavigation = true;
        super.resume();
    }

    @Override
    public void stop() {
        mIsNavigation = false;
        // Gestures are re-enabled only under the same option that made start() disable them.
        if (mNaviOption.isDisableGesture()) {
            mMap.getFMMapView().getFMMapGestureEnableController().setEnableMapGesture(true);
        }
    }

    @Override
    public void clear() {
        // Any running gesture animation is stopped and the local state is reset before the base
        // class clears its own state; the map is then redrawn.
        mMap.getFMMapView().stopGestureAnimation();
        mIsNavigation = false;
        mLastCoord = null;
        super.clear();
        mMap.updateMap();
    }
}
