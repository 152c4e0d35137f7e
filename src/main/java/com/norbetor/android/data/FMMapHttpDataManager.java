/*
 * Fetches and manages map data files over HTTP through one process-wide instance, and reports
 * every outcome to the caller's Handler as a Message code rather than as a return value. A
 * download call first hits the SDK check endpoint. It then asks the server for the newest version
 * and compares it with the caller's. Finally it posts the map id, key, package name and sha1 value
 * to fetch the map bytes. The bytes are written to a .fmap_temp file and renamed to <mapId>.fmap
 * inside a per-map directory. When a step fails and a local .fmap exists, the caller gets message
 * 0 with a bundle describing the local copy; without one it gets message 100.
 */
package com.norbetor.android.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.event.OnFMMapDataVersionCheckListener;
import com.norbetor.android.utils.FMLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用http方式，实现下载管理器
 */
public final class FMMapHttpDataManager extends FMDataManager {

    /**
     * Held volatile so the double-checked locking in getDataManager publishes a fully built
     * instance to other threads.
     */
    private static volatile FMMapHttpDataManager mInstance;

    private FMMapHttpDataManager() {
    }

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * the first call still create only one instance.
     */
    public static FMMapHttpDataManager getDataManager() {
        if (mInstance == null) {
            synchronized (FMMapHttpDataManager.class) {
                if (mInstance == null) {
                    mInstance = new FMMapHttpDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * noNeedUpgradedVersion is the version the caller already has. When the map directory exists,
     * 0 fetches the current data with no version lookup. Every step runs in asynchronous
     * callbacks, so results arrive only through handler.
     */
    public void download(final Context context, final String mapId, final int noNeedUpgradedVersion,
                         final boolean isAutoDownload, final Handler handler) {
        checkSdkAuth(context, mapId, noNeedUpgradedVersion, isAutoDownload, handler);
    }


    /*
     * sdk鉴权
     */
    private void checkSdkAuth(final Context context, final String mapId, final int version,
                              final boolean isAutoDownload,
                              final Handler handler) {
        // The start time only feeds the elapsed-time log in either callback.
        long start = System.currentTimeMillis();
        FMHttpUtils.getFMHttpUtils().doGet(context, "https://www.maps.example/FMCloud/sdk/check", new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection urlConnection, byte[] bytes) {
                long end = System.currentTimeMillis();
                FMLog.le("spend", "onSuccess: " + (end - start));
                // Any completed response counts as passing; the body is not inspected before
                // moving on to the version check.
                checkMapVersion(context, mapId, version, isAutoDownload, handler);
            }

            @Override
            public void onError(int errorCode) {
                long end = System.currentTimeMillis();
                FMLog.le("spend", "onFailure: " + (end - start));
                //鉴权验证失败，取消网络请求
                if (!new File(getFMMapFilePath(mapId)).exists()) {
                    // Message 100 with the map id as obj tells the caller there is no local file
                    // to fall back on.
                    Message msg = handler.obtainMessage(100);
                    msg.obj = mapId;
                    handler.sendMessage(msg);
                } else {
                    // A local .fmap exists, so message 0 offers it unchanged: no upgrade, the
                    // caller's own version, and a notify flag set only when automatic download was
                    // not requested.
                    Message msg = handler.obtainMessage(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("MAP_ID", mapId);
                    bundle.putBoolean("MAP_NEED_UPGRADE", false);
                    bundle.putInt("MAP_VERSION", version);
                    bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoDownload);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /*
     * 向服务器端请求当前地图最新版本信息
     */
    private void checkMapVersion(final Context context, final String mapId,
                                 final int version, final boolean isAutoDownload,
                                 final Handler handler) {
        // The version lookup only happens when the per-map directory exists, while the fallbacks
        // below test the .fmap file itself. An existing but empty directory therefore ends in
        // message 100 if the lookup fails.
        if (new File(getFMMapFileDirectory(mapId)).exists()) {
            // 立即下载最新版本
            if (version == 0) {
                // A caller version of 0 skips the server lookup and downloads at once.
                downloadMap(context, mapId, 0, isAutoDownload, null, handler);
                return;
            }

            // 从服务器下载最新版本号，然后与当前版本号比较
            String url = "https://www.maps.example/FMCloud/sdk/recentVersion/" + mapId + "?keyValue=" + FMMapSDK.getSDKKey();
            FMHttpUtils.getFMHttpUtils().doGet(context, url, new FMCallBackListener() {
                @Override
                public void onFinish(HttpURLConnection urlConnection, byte[] bytes) {
                    // A null body is handled like a failed lookup: the caller's version is kept
                    // and no upgrade is offered.
                    if (bytes == null) { //地图版本出错处理
                        FMLog.le("FMMapDataManager#getNewestVersion", "failed to get version of map...");
                        Message msg = handler.obtainMessage(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("MAP_ID", mapId);
                        bundle.putBoolean("MAP_NEED_UPGRADE", false);
                        bundle.putInt("MAP_VERSION", version);
                        bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoDownload);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        return;
                    }
                    try {
                        String resultStr = new String(bytes);
                        // 把json字符串转换成json对象
                        JSONObject jsObject = new JSONObject(resultStr);
                        // The reply must be JSON with a boolean success and, when true, an int
                        // dataVersion. A missing key or non-JSON text throws JSONException and
                        // falls through to the local-file fallback below.
                        boolean success = jsObject.getBoolean("success");
                        if (success) {
                            // 请求地图版本成功，主动获取的服务器上的地图最新版本号
                            int serverVersion = jsObject.getInt("dataVersion");
                            // Example: the caller has version 3 and the server reports 5, so an
                            // update is due. With 5 against 5, or 6 against 5, the code falls
                            // through and offers the local file instead.
                            if (version < serverVersion) {
                                // 需要下载最新地图数据
                                if (isAutoDownload) {
                                    //直接下载地图
                                    downloadMap(context, mapId, serverVersion, isAutoDownload, null, handler);
                                } else {
                                    // Without automatic download nothing is fetched; message 0
                                    // carries the server version with upgrade and notify both set,
                                    // leaving the decision to the caller.
                                    Message msg = handler.obtainMessage(0);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("MAP_ID", mapId);
                                    bundle.putBoolean("MAP_NEED_UPGRADE", true);
                                    bundle.putInt("MAP_VERSION", serverVersion);
                                    bundle.putBoolean("MAP_NEED_NOTIFY", true);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                                // 返回，不用继续执行下面的逻辑
                                return;
                            }
                        }
                    } catch (JSONException ignore) {
                        // not json String，直接打开地图
                    }

                    // Reached when success is false, when the server version is not newer, or when
                    // the body was not valid JSON.
                    if (!new File(getFMMapFilePath(mapId)).exists()) {
                        Message msg = handler.obtainMessage(100);
                        msg.obj = mapId;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("MAP_ID", mapId);
                        bundle.putBoolean("MAP_NEED_UPGRADE", false);
                        bundle.putInt("MAP_VERSION", version);
                        bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoDownload);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // A network error on the version lookup falls back the same way as an unusable
                    // body.
                    if (!new File(getFMMapFilePath(mapId)).exists()) {
                        Message msg = handler.obtainMessage(100);
                        msg.obj = mapId;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("MAP_ID", mapId);
                        bundle.putBoolean("MAP_NEED_UPGRADE", false);
                        bundle.putInt("MAP_VERSION", version);
                        bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoDownload);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            });

        } else { // 如果文件不存在，直接下载，不需要询问用户
            // With no local directory there is no copy to fall back on, so the data is downloaded
            // without a version check.
            downloadMap(context, mapId, 0, isAutoDownload, null, handler);
        }
    }

    /**
     * @param context            上下文
     * @param mapId              地图id
     * @param version            需要下载的地图数据版本号
     * @param isAutoDownload     是否立即下载标志
     * @param downloadListener   下载进度回调借口
     * @param handler            下载结果消息处理
     */
    private void downloadMap(final Context context, final String mapId, final int version, final boolean isAutoDownload, final OnFMDownloadProgressListener downloadListener, final Handler handler) {
        // The directory is created first because the temp file is written inside it, and
        // FileOutputStream does not create parent directories.
        File mapDirectory = new File(getFMMapFileDirectory(mapId));
        if (!mapDirectory.exists()) {
            mapDirectory.mkdirs();
        }

        // The form identifies the map and the calling app through values held by FMMapSDK, with
        // keyType fixed at 1. The version argument is not sent; it is only used in the error
        // fallback below.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mapId", mapId);
        params.put("keyValue", FMMapSDK.getSDKKey());
        params.put("keyType", 1);
        params.put("packageName", FMMapSDK.getPackageName());
        params.put("sha1Code", FMMapSDK.getSha1Value());

        FMHttpUtils.getFMHttpUtils().doPost(context, "https://www.maps.example/FMCloud/sdk/auth/downMaps", params, new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection urlConnection, byte[] bytes) {
                DataInputStream dis = null;
                FileOutputStream fos = null;
                try {
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    //定义一个指定地图在本地文件下载后的路径、并重命名
                    String downloadFile = getFMMapFilePath(mapId);
                    String tempDownloadFile = getFMMapTempFilePath(mapId);
                    // The whole body is already in memory, so the copy loop mainly drives the
                    // progress callbacks in 1024-byte steps, with fileLength as the total.
                    // Example: a 2500-byte body reports progress 1024, 2048 and then 2500 of 2500.
                    dis = new DataInputStream(new ByteArrayInputStream(bytes));
                    long fileLength = bytes.length;
                    File tempFile = new File(tempDownloadFile);
                    fos = new FileOutputStream(tempFile);
                    long progress = 0L;
                    while ((count = dis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                        progress += count;
                        // 通知进度
                        if (downloadListener != null) {
                            downloadListener.onProgress(progress, fileLength);
                        }
                    }
                    //下载完成后，重命名
                    tempFile.renameTo(new File(downloadFile));
                    fos.flush();

                    // 下载完成
                    Message msg = handler.obtainMessage(1);
                    // Message 1 carries the final .fmap path as obj and is sent before the
                    // listener's onCompleted.
                    msg.obj = downloadFile;
                    handler.sendMessage(msg);
                    if (downloadListener != null) {
                        //结束通知
                        downloadListener.onCompleted(downloadFile);
                    }
                } catch (Exception e) {
                    // Any exception while writing calls the listener's onFailure twice, first with
                    // code 1 and then with 11, around message 11, which carries the .fmap path as
                    // obj.
                    if (downloadListener != null) {
                        //异常通知
                        downloadListener.onFailure(getFMMapFilePath(mapId), 1);
                    }
                    FMLog.le("downloadUseHttp", e.getMessage());
                    Message msg = handler.obtainMessage(11);
                    msg.obj = getFMMapFilePath(mapId);
                    handler.sendMessage(msg);
                    if (downloadListener != null) {
                        //失败通知
                        downloadListener.onFailure(getFMMapFilePath(mapId), 11);
                    }
                } finally {
                    // Both streams are closed whether or not the copy succeeded. Close errors are
                    // swallowed so they cannot replace the outcome already sent.
                    if (dis != null) {
                        try {
                            dis.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                //鉴权验证失败，取消网络请求
                Message msg = handler.obtainMessage();
                // Same fallback as the earlier steps: message 100 when no local .fmap exists,
                // otherwise message 0 with the version that was requested.
                if (!new File(getFMMapFilePath(mapId)).exists()) {
                    msg.what = 100;
                    msg.obj = mapId;
                } else {
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("MAP_ID", mapId);
                    bundle.putBoolean("MAP_NEED_UPGRADE", false);
                    bundle.putInt("MAP_VERSION", version);
                    bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoDownload);
                    msg.setData(bundle);
                }
                handler.sendMessage(msg);
            }
        });
    }

    // 获取地图 id
    static String getMapIdFromPath(String dataPath) {
        // Takes the last path segment and drops its final five characters, the length of ".fmap".
        // Example: /data/maps/123/123.fmap gives 123.fmap, then 123. A segment shorter than five
        // characters throws StringIndexOutOfBoundsException.
        String[] parts = dataPath.split(File.separator);
        String fileName = parts[parts.length - 1];
        return fileName.substring(0, fileName.length() - 5);
    }



    /**
     * Reports to the listener rather than a Handler, always as (errorCode, version). A success
     * reply gives (0, server version). A missing, unsuccessful or non-JSON body gives (0, local
     * version). A network error gives (errorCode, 0). Both callbacks do nothing when listener is
     * null.
     */
    public void checkDataVersion(final Context context, final String dataPath,
                                 final OnFMMapDataVersionCheckListener listener) {
        final String mapId = getMapIdFromPath(dataPath);
        // The local version is read once, before the request, and reused by every fallback reply.
        final int localVersion = FMMap.getVersion(dataPath);

        // 从服务器下载最新版本号，然后与当前版本号比较
        String url = "https://www.maps.example/FMCloud/sdk/recentVersion/" + mapId + "?keyValue=" + FMMapSDK.getSDKKey();
        FMHttpUtils.getFMHttpUtils().doGet(context, url, new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection urlConnection, byte[] bytes) {
                if (listener == null) {
                    return;
                }

                if (bytes == null) { //地图版本出错处理
                    FMLog.le("FMMapDataManager#getNewestVersion", "failed to get version of map...");
                    listener.onMapDataCheck(0, localVersion);
                    return;
                }
                try {
                    String resultStr = new String(bytes);
                    // 把json字符串转换成json对象
                    JSONObject jsObject = new JSONObject(resultStr);
                    boolean success = jsObject.getBoolean("success");
                    if (success) {
                        // 请求地图版本成功，主动获取的服务器上的地图最新版本号
                        int serverVersion = jsObject.getInt("dataVersion");
                        listener.onMapDataCheck(0, serverVersion);
                        return;
                    }
                } catch (JSONException ignore) {
                    // not json String
                }
                listener.onMapDataCheck(0, localVersion);
            }

            @Override
            public void onError(int errorCode) {
                if (listener == null) {
                    return;
                }
                listener.onMapDataCheck(errorCode, 0);
            }
        });
    }

    /**
     * Does nothing unless info says an upgrade is needed. Otherwise it downloads info's map with
     * automatic download on, sending progress to listener and the result to handler.
     */
    public void upgrade(final Context context, final FMMapUpgradeInfo info,
                        final OnFMDownloadProgressListener listener, final Handler handler) {
        if (!info.isNeedUpgrade()) {
            return;
        }

        File file = new File(getFMMapFileDirectory(info.getMapId()));
        if (!file.exists()) {
            // mkdir creates only the last level; downloadMap creates any missing parents anyway.
            file.mkdir();
        }
        downloadMap(context, info.getMapId(), info.getVersion(), true, listener, handler);
    }

    /**
     * 地图资源数据存储根目录
     */
    public static String getFMMapFileDirectory(String mapId) {
        // Paths take the form <resource root><mapId>/<mapId>.fmap, so each map keeps its data file
        // and temp file in its own directory.
        return getFMMapResourceDirectory() + mapId + File.separator;
    }

    public static String getFMMapFilePath(String mapId) {
        return getFMMapFileDirectory(mapId) + mapId + ".fmap";
    }

    private static String getFMMapTempFilePath(String mapId) {
        return getFMMapFileDirectory(mapId) + mapId + ".fmap_temp";
    }

    @Override
    public void cancelAllDownloadTask() {
        //无实现
    }

    @Override
    public void cancelDownloadTask(String mapId) {
        //无实现
    }

    @Override
    public File getLocalData(String mapId) {
        File localFile = new File(getFMMapFilePath(mapId));
        if (localFile.exists()) {
            return localFile;
        }
        return null;
    }

    @Override
    public void deleteLocalData(String mapId) {
        //先删除文件夹中的所有文件
        File mapDirectory = new File(getFMMapFileDirectory(mapId));
        // Only the directory's direct entries are deleted. File.delete does not recurse, so a
        // leftover subdirectory also keeps the map directory from being removed.
        if (mapDirectory.isDirectory()) {
            //先删除文件夹中的数据
            File[] files = mapDirectory.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
        mapDirectory.delete();
    }

    @Override
    public void deleteAllLocalData() {
        // Clears one level under the resource root: each map directory's direct children and then
        // the directory itself. Top-level files are deleted directly.
        File resourceDirectory = new File(getFMMapResourceDirectory());
        if (resourceDirectory.isDirectory()) {
            File[] entries = resourceDirectory.listFiles();
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    File[] children = entry.listFiles();
                    for (File child : children) {
                        child.delete();
                    }
                }
                entry.delete();
            }
        }
    }

    public boolean isExists(String mapId) {
        return new File(getFMMapFilePath(mapId)).exists();
    }
}
