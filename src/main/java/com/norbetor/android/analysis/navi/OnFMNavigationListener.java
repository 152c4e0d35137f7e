/*
 * Callbacks of a running navigation. In the frame that changes floor, FMSimulateNavigation calls
 * onCrossGroupId before onWalking, and it calls onComplete once, after the last frame.
 */
package com.norbetor.android.analysis.navi;

/**
 * 导航过程监听
 */
public interface OnFMNavigationListener {

    void onWalking(FMNavigationInfo navigationInfo);

    void onCrossGroupId(int lastGroupId, int currGroupId);

    void onComplete();
}
