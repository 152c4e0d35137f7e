package com.quavabex.roommap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.misarex.okhttplibrary.http.BaseUrlConfig;
import com.sun.net.httpserver.HttpServer;
import com.utils.utilsibrary.api.BaseApi;
import com.utils.utilsibrary.singleton.MapSingleTon;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import standin.location.LocationServer;

/**
 * What the app's tests and tour share (they extend it for its set-up and tear-down): the server stand-ins (started once, before the Application
 * reads their address), what a user grants, idling the main looper, following started screens.
 */
public class Host {
    protected Host() {
    }

    private static MallServer mall;
    private static HttpServer location;
    private static String baseUrl;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Before the class, so before the Application is created (it reads api.base.url). */
    @BeforeClass
    public static void servers() throws Exception {
        baseUrl = BaseUrlConfig.BASE_URL;
        mall = MallServer.start(0, Paths.get("stubs/server/mall-data.json"));
        location = LocationServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + mall.port() + "/");
        System.setProperty("location.server", "http://127.0.0.1:" + location.getAddress().getPort());
        System.setProperty("norbetor.cloud.url", "http://127.0.0.1:1");
    }

    /** After the class: the servers stop and the network settings are left as found. */
    @AfterClass
    public static void leave() throws Exception {
        mall.stop();
        location.stop(0);
        System.clearProperty("api.base.url");
        System.clearProperty("location.server");
        BaseUrlConfig.BASE_URL = baseUrl;
        forgetManager();
    }

    private static void forgetManager() throws Exception {
        java.lang.reflect.Field pubMap = BaseApi.class.getDeclaredField("pubMap");
        pubMap.setAccessible(true);
        pubMap.set(null, null);
        MapSingleTon.getInstance().retrofitManager = null;
    }

    /** After each test: the screens a test started are closed, which stops their positioning. */
    public static void close() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                screen.destroy();
            }
        }
        screens.clear();
    }

    /** The storage and location permissions granted, Bluetooth on, no manager kept from other tests. */
    @Before
    public void storedUser() throws Exception {
        user();
    }

    @After
    public void closeScreens() {
        close();
    }

    public static void user() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        forgetManager();
        MapSingleTon s = MapSingleTon.getInstance();
        s.marketBean = null;
        s.locationGroupId = 0;
        s.isFinish = false;
    }

    /** Idles the main looper until done holds (network replies come from other threads). */
    public static void idle(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Waits for `from` to start a screen of the given class and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        idle(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null);
        shadowOf(from).getNextStartedActivity();
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(screen.getName()));
        return start(screen, started[0]);
    }
}
