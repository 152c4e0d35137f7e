/*
 * Exercises FMMapHttpDataManager and FMThemeHttpDataManager with the cloud URL system property
 * pointing either at a loopback port nothing listens on, or at a JDK HttpServer on loopback that
 * answers fixed bodies. Downloads report through a main-looper Handler whose messages are copied
 * into a list. Tests idle the looper until a message arrives, then compare its what code. Files
 * written under the temporary cache folder decide whether a map or theme is found locally. Tests
 * that start a server restore the unreachable URL in finally, so later tests never point at a
 * stopped server.
 */
package com.norbetor.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.MapTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The map SDK's data against clouds that refuse: local data is used. */
@RunWith(RobolectricTestRunner.class)
public class FMMapHttpDataManagerTest {

    /**
     * Serves as the SDK cache root for each test, so downloaded or written files start empty every
     * time.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies of every message the handler receives, in arrival order.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles a Message after handleMessage returns, so a copy is kept instead
            // of the original.
            messages.add(Message.obtain(msg));
        }
    };

    @Test
    public void unreachableCloudFallsBackToLocalMap() throws Exception {
        // The key comes from the application meta-data set by initSdk and is returned exactly as
        // given.
        Application app = MapTestSupport.initSdk(tmp.getRoot());
        // the placeholder key is only logged
        assertEquals("YOUR_NORBETOR_KEY", FMMapSDK.getSDKKey());
        FMMapHttpDataManager manager = FMMapHttpDataManager.getDataManager();

        // With no local map and an unreachable cloud, the first message has what 100 and carries
        // the map id as obj.
        manager.download(app, "m1", 0, true, handler);
        MapTestSupport.idleUntil(() -> !messages.isEmpty());
        assertEquals(100, messages.get(0).what);
        assertEquals("m1", messages.get(0).obj);

        // Once a local map file exists, the download reports what 0 with MAP_ID and a
        // MAP_NEED_NOTIFY flag that is true in its data bundle.
        MapTestSupport.writeMap("m1", MapTestSupport.MAP);
        messages.clear();
        manager.download(app, "m1", 3, false, handler);
        MapTestSupport.idleUntil(() -> !messages.isEmpty());
        assertEquals(0, messages.get(0).what);
        assertEquals("m1", messages.get(0).getData().getString("MAP_ID"));
        assertTrue(messages.get(0).getData().getBoolean("MAP_NEED_NOTIFY"));

        assertNotNull(manager.getLocalData("m1"));
        manager.deleteLocalData("m1");
        assertNull(manager.getLocalData("m1"));
        // The resource directory sits under the folder passed to init.
        assertTrue(new File(FMDataManager.getFMMapResourceDirectory()).getPath()
                .startsWith(tmp.getRoot().getPath()));
    }

    @Test
    public void checkDataVersionReportsLocalVersionWhenCloudRefuses() throws Exception {
        Application app = MapTestSupport.initSdk(tmp.getRoot());
        MapTestSupport.writeMap("m2", MapTestSupport.MAP);
        String path = FMMapHttpDataManager.getFMMapFilePath("m2");
        // -2 marks "callback not yet run"; idleUntil waits for result[0] to change.
        final int[] result = {-2, -2};

        FMMapHttpDataManager.getDataManager().checkDataVersion(app, path, (code, version) -> {
            result[0] = code;
            result[1] = version;
        });
        MapTestSupport.idleUntil(() -> result[0] != -2);
        // With nothing listening, the code is non-zero and the version reported is 0.
        assertTrue(result[0] != 0);
        assertEquals(0, result[1]);

        // a cloud on loopback that answers but refuses: the local version is reported
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            // The server answers every path with 200 and a body whose success is false.
            byte[] body = "{\"success\":false}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cloud.start();
        try {
            System.setProperty("norbetor.cloud.url", "http://127.0.0.1:" + cloud.getAddress().getPort());
            result[0] = -2;
            FMMapHttpDataManager.getDataManager().checkDataVersion(app, path, (code, version) -> {
                result[0] = code;
                result[1] = version;
            });
            MapTestSupport.idleUntil(() -> result[0] != -2);
        } finally {
            cloud.stop(0);
            System.setProperty("norbetor.cloud.url", "http://127.0.0.1:1");
        }
        // Code 0, with version 3 matching the "version|3" line of the map written above.
        assertEquals(0, result[0]);
        assertEquals(3, result[1]);
    }

    @Test
    public void themeManagerUsesLocalThemeData() throws Exception {
        Application app = MapTestSupport.initSdk(tmp.getRoot());
        FMThemeHttpDataManager themes = FMThemeHttpDataManager.getDataManager();
        // No theme file exists before any download.
        assertNull(themes.getLocalData(FMMapSDK.DEFAULT_THEME));

        themes.download(app, FMMapSDK.DEFAULT_THEME, handler);
        MapTestSupport.idleUntil(() -> !messages.isEmpty());
        // An unreachable cloud with no local theme gives what 20.
        assertEquals(20, messages.get(0).what);

        File theme = new File(FMThemeHttpDataManager.getFMThemeFilePath(FMMapSDK.DEFAULT_THEME));
        theme.getParentFile().mkdirs();
        // An empty file at the theme path is enough for getLocalData to return it.
        assertTrue(theme.createNewFile());
        assertEquals(theme, themes.getLocalData(FMMapSDK.DEFAULT_THEME));
    }

    @Test
    public void initWithoutManifestMetaDataOnlyMissesTheKey() {
        // With the meta-data bundle removed, init still returns true and only the key is missing.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        assertTrue(FMMapSDK.init(app, tmp.getRoot().getPath()));
        assertNull(FMMapSDK.getSDKKey());
    }

    @Test
    public void themeDownloadUnpacksItsPackageFailsOnABadOneAndDeletes() throws Exception {
        Application app = MapTestSupport.initSdk(tmp.getRoot());
        // Builds an in-memory zip holding one entry, t3.theme, with the text "theme".
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("t3.theme"));
            out.write("theme".getBytes());
        }
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            // Only request paths ending in /t3.zip get the archive. Every other theme gets "no
            // zip", which cannot be unpacked.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/t3.zip") ? zip.toByteArray() : "no zip".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cloud.start();
        FMThemeHttpDataManager themes = FMThemeHttpDataManager.getDataManager();
        try {
            System.setProperty("norbetor.cloud.url", "http://127.0.0.1:" + cloud.getAddress().getPort());
            // 22 is the what code for a successful unpack, also when the theme folder already
            // exists. The unpacked file keeps the text "theme" and the package file stays on disk.
            // The bad package for t4 gives 20 and leaves no local theme.
            assertEquals(22, downloadTheme(app, "t3"));
            // again, now that the theme's folder is there
            assertEquals(22, downloadTheme(app, "t3"));
            assertEquals("theme", new String(Files.readAllBytes(themes.getLocalData("t3").toPath())));
            assertTrue(new File(themes.getFMThemePackagePath("t3")).exists());
            assertEquals(20, downloadTheme(app, "t4"));
            assertNull(themes.getLocalData("t4"));

            // deleteLocalData removes both the unpacked theme and its package, and a later
            // download restores them. deleteAllLocalData clears the theme again.
            themes.deleteLocalData("t3");
            assertNull(themes.getLocalData("t3"));
            assertFalse(new File(themes.getFMThemePackagePath("t3")).exists());
            assertEquals(22, downloadTheme(app, "t3"));
            themes.deleteAllLocalData();
            assertNull(themes.getLocalData("t3"));
        } finally {
            cloud.stop(0);
            System.setProperty("norbetor.cloud.url", "http://127.0.0.1:1");
        }
    }

    /**
     * Clearing first makes messages.get(0) the reply to this download and not a leftover.
     */
    private int downloadTheme(Application app, String themeId) throws InterruptedException {
        messages.clear();
        FMThemeHttpDataManager.getDataManager().download(app, themeId, handler);
        MapTestSupport.idleUntil(() -> !messages.isEmpty());
        return messages.get(0).what;
    }
}
