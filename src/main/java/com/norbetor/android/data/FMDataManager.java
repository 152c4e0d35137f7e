/*
 * Base class for data managers that cancel downloads and read or delete locally stored data by id.
 * The static helpers build the map and theme directories by appending to
 * FMMapSDK.getCacheDirectory().
 */
package com.norbetor.android.data;

import com.norbetor.android.FMMapSDK;

import java.io.File;

/**
 * 数据管理器基类：地图与主题资源存放在 FMMapSDK.getCacheDirectory() 下的 map/ 与 theme/ 目录
 */
public abstract class FMDataManager {

    /**
     * 地图资源根目录，以分隔符结尾
     */
    public static String getFMMapResourceDirectory() {
        // This is plain concatenation, so "map" becomes a subdirectory only when the cache
        // directory already ends with a separator.
        return FMMapSDK.getCacheDirectory() + "map" + File.separator;
    }

    /**
     * 主题资源根目录，以分隔符结尾
     */
    public static String getFMThemeResourceDirectory() {
        return FMMapSDK.getCacheDirectory() + "theme" + File.separator;
    }

    public abstract void cancelAllDownloadTask();

    public abstract void cancelDownloadTask(String id);

    public abstract File getLocalData(String id);

    public abstract void deleteLocalData(String id);

    public abstract void deleteAllLocalData();
}
