package com.norbetor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.norbetor.android.data.FMMapHttpDataManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the map tests: the SDK initialised with the manifest's key placeholder on a
 * cache folder, the clouds on a closed loopback port, and a small two-floor map file.
 */
public final class MapTestSupport {

    public static final String MAP_ID = "testmap";

    /**
     * Two floors. Floor 1: shops A (0,0) and B (20,-10), a lift at (30,20); floor 2: a lift at
     * (30,20) and shop C (10,20).
     */
    public static final String MAP = "# test map\n"
            + "version|3\n"
            + "floor|1|F1\n"
            + "floor|2|F2\n"
            + "model|A1|1|1001|0|0|Shop A|A\n"
            + "model|B1|1|1001|20|-10|Shop B|B\n"
            + "model|L1|1|200004|30|20|直升电梯|Lift\n"
            + "model|L2|2|200004|30|20|直升电梯|Lift\n"
            + "model|C2|2|1001|10|20|Shop C|C\n";

    private MapTestSupport() {
    }

    public static Application initSdk(File cacheDir) {
        System.setProperty("norbetor.cloud.url", "http://127.0.0.1:1");
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("com.norbetor.mapapi.appkey", "YOUR_NORBETOR_KEY");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        FMMapSDK.init(app, cacheDir.getPath());
        return app;
    }

    public static void writeMap(String mapId, String text) throws IOException {
        File file = new File(FMMapHttpDataManager.getFMMapFilePath(mapId));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds (background http threads post to it).
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
