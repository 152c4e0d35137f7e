package com.quavabex.roommap.debug;

import android.app.Application;

import com.misarex.okhttplibrary.http.BaseUrlConfig;
import com.norbetor.android.FMMapSDK;
import com.norbetor.android.data.FMMapHttpDataManager;
import com.utils.utilsibrary.app.CommonApp;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Application class: sets CommonApp's context, points the API at the "api.base.url" setting when
 * given, starts the map SDK with a cache path in the app's files and places the map that ships in
 * assets where the SDK looks for it.
 */
public class DebugApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonApp.commonAppContext = getApplicationContext();
        BaseUrlConfig.BASE_URL = System.getProperty("api.base.url", BaseUrlConfig.BASE_URL);
        FMMapSDK.init(this, getFilesDir() + File.separator + "norbetor" + File.separator);
        File map = new File(FMMapHttpDataManager.getFMMapFilePath(MapSingleTon.mapId));
        if (!map.exists()) {
            map.getParentFile().mkdirs();
            try (InputStream in = getAssets().open(MapSingleTon.mapId + ".fmap");
                 OutputStream out = new FileOutputStream(map)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
