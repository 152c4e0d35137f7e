/*
 * Holds process-wide settings for the map SDK in static fields that init fills in: the package
 * name, the key read from manifest meta-data, a cache directory, a resource manager, the display
 * metrics and a colon-separated SHA-1 of the app's signing certificate. Loading the class also
 * loads the native "FMKernel" library. Every init overload ends in init(Context, String), and
 * until it runs the field getters return null. Problems with the key or the signature are only
 * logged, so init returns true whenever it completes.
 */
package com.norbetor.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norbetor.android.utils.FMLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FMMapSDK 初始化SDK设置参数
 */
public class FMMapSDK {

    /**
     * FMMapSDKS默认皮肤主题
     */
    public static final String DEFAULT_THEME = "2001";

    static {
        // This runs once, when the class is first used, even for getVersion; if the library cannot
        // be loaded it throws UnsatisfiedLinkError and later uses of the class fail.
        System.loadLibrary("FMKernel");
    }

    /**
     * sdk运行时所需要得权限构造请求码
     */
    public static final int SDK_PERMISSION_RESULT_CODE = 100;

    /**
     * 待验证的权限
     */
    public static final String[] SDK_PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * These fields are set by each init call and replaced on a repeated call; they are null until
     * then.
     */
    private static FMResourceManager resourceManager = null;

    private static String cacheDirectory = null;

    private static String packageName = null;

    private static String sdkKey = null;

    private static String sha1Value = null;

    /**
     * FMMapSDK 构造.
     */
    FMMapSDK() {
    }

    /**
     * 在程序入口初始化必要资源
     * 同init(Context)
     *
     * @param application the application
     */
    public static boolean init(Application application) {
        return init(application.getApplicationContext());
    }

    /**
     * 在程序入口初始化必要资源
     * 同init(Context)
     *
     * @param application the application
     * @param filesPath   the files path
     * @return boolean boolean
     */
    public static boolean init(Application application, String filesPath) {
        return init(application.getApplicationContext(), filesPath);
    }

    /**
     * 程序入口初始化必要资源
     *
     * @param context the context
     * @return boolean boolean true 则初始化初功
     */
    public static boolean init(Context context) {
        // The default cache path is "<external storage>/norbetor/". getSdcardPath throws when
        // storage is not mounted, so this overload throws too.
        return init(context, getSdcardPath() + "norbetor" + File.separator);
    }

    /**
     * 初始化SDK
     *
     * @param context   the context
     * @param cachePath the cache path
     * @return boolean boolean
     */
    public static boolean init(Context context, String cachePath) {
        packageName = context.getPackageName();
        try {
            // If the app's own package cannot be found, NameNotFoundException is logged and sdkKey
            // keeps its previous value.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // With no meta-data in the manifest the bundle is null, and the key counts as missing.
            sdkKey = bundle == null ? null : bundle.getString("com.norbetor.mapapi.appkey");

            if (sdkKey == null) {
                FMLog.le("FMMapSDK#init", "您未配置key，请查看AndroidManifest.xml文件检查key。");
            }
        } catch (PackageManager.NameNotFoundException e) {
            FMLog.le("FMMapSDK#init", e.getMessage());
        }

        // The key must match a 32-character pattern. A null key is tested as an empty string, so
        // it fails, and either way a mismatch is only logged.
        Pattern patternAppKey = Pattern.compile("^[a-zA-z\\d]{32}$");
        Matcher matcherAppKey = patternAppKey.matcher(getSDKKey() == null ? "" : getSDKKey());
        if (!matcherAppKey.matches()) {
            FMLog.le("FMMapSDK#init", "您配置的key值不正确，请访问蜂鸟云控制台检查此应用下的key值。");
        }

        // The directory always ends with a separator: "/data/maps" becomes "/data/maps/", and
        // "/data/maps/" is kept as it is.
        FMMapSDK.cacheDirectory = cachePath.endsWith(File.separator) ? cachePath : cachePath + File.separator;
        resourceManager = new FMResourceManager(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Metrics of the default display are published in FMDevice.sDisplayMetrics.
        FMDevice.sDisplayMetrics = metrics;
        sha1Value = computeSha1(context);

        // computeSha1 returns an empty string rather than null on failure, so the empty check is
        // the one that catches a missing signature.
        if (sha1Value == null || "".equals(sha1Value)) {
            FMLog.le("FMMapSDK#init", "请配置应用的keystore。");
        }
        return true;
    }

    /**
     * 获取本地数据存放路径
     *
     * @return string cache directory
     */
    public static String getCacheDirectory() {
        return cacheDirectory;
    }

    /**
     * Gets app key.
     *
     * @return the key
     */
    public static String getSDKKey() {
        return sdkKey;
    }

    /**
     * Gets package name.
     *
     * @return the package name
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * Gets resource manager.
     *
     * @return resource manager
     */
    public static FMResourceManager getFMResourceManager() {
        return resourceManager;
    }

    /**
     * Gets sha 1 value.
     *
     * @return the sha 1 value
     */
    public static String getSha1Value() {
        return sha1Value;
    }

    private static String computeSha1(Context context) {
        try {
            Signature[] psSigs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature of the package is hashed. Its bytes are parsed as an X.509
            // certificate, and the certificate's encoding is what goes into SHA-1.
            byte[] digest = psSigs[0].toByteArray();
            InputStream is = new ByteArrayInputStream(digest);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(is);
            digest = cert.getEncoded();
            MessageDigest msgd = MessageDigest.getInstance("SHA1");
            byte[] shadigest = msgd.digest(digest);
            String sha = bytesToHex(shadigest);
            is.close();
            return sha;
        } catch (Exception e) {
            FMLog.le("SHA1", e.getMessage());
        }
        return "";
    }

    /**
     * Formats bytes as upper-case hex pairs joined by colons, so a 20-byte SHA-1 gives 59
     * characters.
     */
    private static String bytesToHex(byte[] array) {
        StringBuilder sb = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            // Integer.toHexString sign-extends negative bytes: -85 gives "ffffffab", which is cut
            // to its last two digits "ab", while 5 gives "5", which is padded to "05"; the two
            // bytes together read "AB:05".
            String hex = Integer.toHexString(array[i]);
            int length = hex.length();
            if (length == 1) {
                hex = "0" + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            sb.append(hex.toUpperCase());
            if (i < array.length - 1) {
                sb.append(':');
            }

        }
        return sb.toString();
    }

    private static boolean isSdcardMounted() {
        // Only MEDIA_MOUNTED counts, so read-only storage is treated as unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    private static String getSdcardPath() {
        if (!isSdcardMounted()) {
            FMLog.le("FMMapSDK#getSDcardPath", "no disk to save the resource of SDK...");
            throw new NullPointerException("no disk to save the resource of SDK...");
        }
        File file = Environment.getExternalStorageDirectory();
        // The returned path ends with a separator, so init(Context) can append the folder name
        // directly.
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 获取SDK版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
