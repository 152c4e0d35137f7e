/*
 * Downloads theme packages as zip archives over HTTP, unpacks them into a per-theme directory and
 * manages the local copies, through one process-wide instance. download writes the response to
 * <themeId>.zip_temp, renames it to <themeId>.zip and unpacks it into <root><themeId>/, then
 * reports to the caller's Handler. getLocalData then looks for <themeId>.theme inside that
 * directory. The delete methods remove the unpacked directory and the zip.
 */
package com.norbetor.android.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.utils.FMFileUtils;
import com.norbetor.android.utils.FMLog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 利用http方式，实现下载管理器
 */
public final class FMThemeHttpDataManager extends FMDataManager {

    private static volatile FMThemeHttpDataManager mInstance;

    private FMThemeHttpDataManager() {
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still yield a single
     * instance.
     */
    public static FMThemeHttpDataManager getDataManager() {
        if (mInstance == null) {
            synchronized (FMThemeHttpDataManager.class) {
                if (mInstance == null) {
                    mInstance = new FMThemeHttpDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 地图资源数据存储根目录包名
     */
    public String getFMThemePackagePath(String themeId) {
       // The zip lives beside the theme directory, not inside it, which is why deleteLocalData
       // removes it separately.
       return FMDataManager.getFMThemeResourceDirectory() + themeId + ".zip";
    }

    private String getFMThemeTempFilePath(String themeId) {
        return FMDataManager.getFMThemeResourceDirectory() + themeId + ".zip_temp";
    }

    /**
     * 地图资源数据存储根目录
     */
    public static String getFMThemeFileDirectory(String themeId) {
        return FMDataManager.getFMThemeResourceDirectory() + themeId + File.separator;
    }

    public static String getFMThemeFilePath(String themeId) {
        // This file exists only if the unpacked zip contains it.
        return getFMThemeFileDirectory(themeId) + themeId + ".theme";
    }

    @Override
    public File getLocalData(String themeId) {
        File localFile = new File(getFMThemeFilePath(themeId));
        if (localFile.exists()) {
            return localFile;
        }
        return null;
    }

    @Override
    public void deleteLocalData(String themeId) {
        //先删除文件夹中的所有文件
        File themeDirectory = new File(getFMThemeFileDirectory(themeId));
        // The directory branch runs only when it exists; the zip is deleted afterwards in either
        // case.
        if (themeDirectory.exists()) {
            File[] files = themeDirectory.listFiles();
            for (File file : files) {
                FMFileUtils.deleteFile(file);
            }
            themeDirectory.delete();
        }
        new File(getFMThemePackagePath(themeId)).delete();
    }

    @Override
    public void deleteAllLocalData() {
        File resourceDirectory = new File(FMDataManager.getFMThemeResourceDirectory());
        if (resourceDirectory.isDirectory()) {
            File[] entries = resourceDirectory.listFiles();
            for (File entry : entries) {
                // Matching entries are kept with their contents. For other directories only the
                // contents are deleted, not the directory itself.
                if (!entry.getName().contains(FMMapSDK.DEFAULT_THEME)) {
                    if (entry.isDirectory()) {
                        File[] children = entry.listFiles();
                        for (File child : children) {
                            FMFileUtils.deleteFile(child);
                        }
                    } else {
                        entry.delete();
                    }
                }
            }
        }
    }

    public void download(final Context context, final String themeId, final Handler handler) {

        // The theme root is created so the temp file can be made inside it. A failing
        // createNewFile is only logged and the download still proceeds.
        File resourceDirectory = new File(FMDataManager.getFMThemeResourceDirectory());
        if (!resourceDirectory.exists()) {
            resourceDirectory.mkdirs();
        }
        //下载过程中存放的临时路径，下载后改为当前文件路径
        final File tempFile = new File(getFMThemeTempFilePath(themeId));
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            }catch (IOException e) {
                FMLog.le("FMThemeDataManager#createNewFile", e.getMessage());
            }
        }

        String url = "https://source.maps.example/theme/" + themeId + ".zip";
        FMHttpUtils.getFMHttpUtils().doGet(context, url, new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection urlConnection, byte[] bytes) {
                // An empty reply removes the temp file created before the request.
                if (bytes == null) {
                    //删除当前临时文件
                    tempFile.delete();
                    Message msg = handler.obtainMessage(21);
                    msg.obj = FMThemeHttpDataManager.getFMThemeFilePath(themeId);
                    handler.sendMessage(msg);
                    return;
                }

                final String downloadFile = getFMThemeFilePath(themeId);
                final String tempDownloadFile = getFMThemeTempFilePath(themeId);
                final File packageFile = new File(getFMThemePackagePath(themeId));

                //下载过程中的临时文件名
                final File tempFile = new File(tempDownloadFile);
                if (!tempFile.exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                try {
                    // The write replaces any earlier contents because append is false. The rename
                    // gives the package its final .zip name before it is unpacked into the theme
                    // directory.
                    FMFileUtils.writeFile(tempFile, bytes, false);
                    //将下载zip包重新改名，并解压文件、
                    tempFile.renameTo(packageFile);
                    //将当前文件解压
                    try {
                        // A failed unpack is logged and then ends in the failure message 20.
                        FMFileUtils.decompressionZipFile(packageFile, FMThemeHttpDataManager.getFMThemeFileDirectory(themeId));
                    } catch (Exception e) {
                        FMLog.le("theme","theme package  errors!");
                        throw e;
                    }
                    tempFile.delete();
                    // Message 22 signals success, 21 an empty body, and 20 a write or unpack
                    // failure or a network error. Each carries a path as obj.
                    Message msg= handler.obtainMessage(22);
                    msg.obj = FMThemeHttpDataManager.getFMThemeFilePath(themeId);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FMLog.le("downloadUseHttp", e.getMessage());
                    Message msg = handler.obtainMessage(20);
                    // obj is the expected .theme path even on failure, the same value the other
                    // messages carry.
                    msg.obj = downloadFile;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onError(int errorCode) {
                Message msg = handler.obtainMessage(20);
                msg.obj = FMThemeHttpDataManager.getFMThemeFilePath(themeId);
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void cancelAllDownloadTask() {
        //无实现
    }

    @Override
    public void cancelDownloadTask(String themeId) {
        //无实现
    }
}
