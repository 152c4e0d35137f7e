/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a newer map version offered by the cloud.
 */
package com.norbetor.android.map;

public class FMMapUpgradeInfo {
    private final String mapId;
    private final int version;
    private final boolean needUpgrade;

    public FMMapUpgradeInfo(String mapId, int version, boolean needUpgrade) {
        this.mapId = mapId;
        this.version = version;
        this.needUpgrade = needUpgrade;
    }

    public String getMapId() {
        return mapId;
    }

    public int getVersion() {
        return version;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }
}
