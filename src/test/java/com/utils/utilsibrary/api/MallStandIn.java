package com.utils.utilsibrary.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misarex.okhttplibrary.http.BaseUrlConfig;
import com.misarex.okhttplibrary.http.NetBaseStatus;
import com.misarex.okhttplibrary.http.OnSubscriberSucAndFault;
import com.misarex.okhttplibrary.http.RequestManagerListener;
import com.utils.utilsibrary.app.CommonApp;
import com.utils.utilsibrary.utils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import mallserver.MallServer;

/** Test helper: one mall stand-in per test JVM, the app's settings pointed at it, and calls awaited. */
public final class MallStandIn {
    private static MallServer server;

    /** Answer of one call: data on success, the status on failure. */
    public static final class Result {
        public String data;
        public NetBaseStatus fail;
        volatile boolean done;

        public JsonObject json() {
            return JsonParser.parseString(data).getAsJsonObject();
        }
    }

    /** Starts the stand-in once (the API classes keep the first base URL) and logs member 1001 in. */
    public static synchronized MallServer start() throws IOException {
        CommonApp.commonAppContext = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(CommonApp.commonAppContext, "mId", "1001");
        if (server == null) {
            server = MallServer.start(0, Paths.get("stubs/server/mall-data.json"));
            BaseUrlConfig.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
            BaseUrlConfig.BASE_SHOP_HTTP = "http";
            BaseUrlConfig.BASE_URL_SHOP = "127.0.0.1:" + server.port();
        }
        return server;
    }

    /** Makes a request with an OnSubscriberSucAndFault and waits for its listener. */
    public static Result call(Consumer<OnSubscriberSucAndFault> request) {
        Result r = new Result();
        request.accept(new OnSubscriberSucAndFault(new RequestManagerListener() {
            @Override
            public void onSuccess(String result) {
                r.data = result;
                r.done = true;
            }

            @Override
            public void onFail(NetBaseStatus status) {
                r.fail = status;
                r.done = true;
            }
        }));
        await(() -> r.done);
        return r;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
