/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * map loading callbacks.
 */
package com.norbetor.android.map.event;

import com.norbetor.android.map.FMMapUpgradeInfo;

public interface OnFMMapInitListener {

    void onMapInitSuccess(String path);

    void onMapInitFailure(String path, int errorCode);

    /**
     * A newer map version is on the cloud; true downloads it before opening.
     */
    boolean onUpgrade(FMMapUpgradeInfo upgradeInfo);
}
