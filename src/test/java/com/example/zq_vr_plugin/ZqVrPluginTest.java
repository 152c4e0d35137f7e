/*
 * Tests the VR plug-in's channel answers and the events its platform view sends back to the host.
 * Before each test, attach connects a fresh plug-in to a new messenger and to this instance's
 * registry. It then records every call from the plug-in as "method arguments" text in events. call
 * turns each answer into a plain value, and tapGoods drives the view's page through its JavaScript
 * interface; FlutterHostExample reuses tapGoods.
 */
package com.example.zq_vr_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.example.zq_vr_plugin.view.VrViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZqVrPluginTest {

    /**
     * Field initializers give each test its own registry and event list. Attaching the plug-in
     * registers the view factory in this registry.
     */
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private MethodChannel host;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        BinaryMessenger messenger = new BinaryMessenger();
        new ZqVrPlugin().onAttachedToEngine(new FlutterPluginBinding(app, messenger, registry));
        host = new MethodChannel(messenger.getOtherEnd(), "zq_vr_plugin");
        // Every call from the plug-in is stored as method plus arguments and is never answered.
        host.setMethodCallHandler((call, result) -> events.add(call.method + " " + call.arguments));
    }

    private Object call(String method, Object arguments) {
        // Starts as "no answer", so a reply that does not arrive synchronously shows up as that
        // text in assertions.
        Object[] answer = {"no answer"};
        host.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // An error collapses into its code and details joined by a space, giving the
                // single string asserted for a login without userId.
                answer[0] = errorCode + " " + errorDetails;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        return answer[0];
    }

    private PlatformView createView() {
        return registry.createView(app, VrViewFactory.VIEW_FACTORY_ID, 1, Map.of("url", "http://127.0.0.1/show",
                "responderInfoMap", Map.of("id", "r1"), "userInfoMap", Map.of("name", "guest")));
    }

    /** Taps goods in the show page: its script calls the page's JavaScript interface. */
    public static void tapGoods(PlatformView view, String goods) throws Exception {
        // Fetches the object the view registered under the name vrShow, using its WebView shadow.
        Object page = shadowOf((WebView) view.getView()).getJavascriptInterface("vrShow");
        // The method is found by reflection, and setAccessible lets it be invoked whatever the
        // visibility of the object's class.
        Method clickGoods = page.getClass().getMethod("clickGoods", String.class);
        clickGoods.setAccessible(true);
        clickGoods.invoke(page, goods);
    }

    @Test
    public void initLoginAndHangupAnswer() {
        assertEquals(0, call("init", "http://127.0.0.1/"));
        assertEquals(true, call("login", Map.of("userId", "u1", "token", "t1")));
        assertEquals(false, call("login", Map.of("userId", "u1", "token", "")));
        assertEquals(true, call("hangup", null));
        assertEquals("not implemented", call("unknown", null));
    }

    @Test
    public void loginWithoutUserIdAnswersMissingParameter() {
        call("init", "http://127.0.0.1/");
        // Without userId, login answers with an error rather than false; call joins that error
        // into this text.
        assertEquals("Missing parameter 5", call("login", Map.of("token", "t1")));
    }

    @Test
    public void viewForwardsShowStatesAndGoodsAndDisposeExpiresTheToken() throws Exception {
        call("init", "http://127.0.0.1/");
        // Logs in with t2 before any view exists, so the same token can be tried again after
        // dispose.
        call("login", Map.of("userId", "u1", "token", "t2"));

        PlatformView view = createView();
        tapGoods(view, "{\"id\":\"g1\"}");
        // Disposing the view expires the logged-in token. The same token is then refused, while t3
        // is accepted after a new view is created.
        view.dispose();
        assertEquals(false, call("login", Map.of("userId", "u1", "token", "t2")));
        createView();
        assertEquals(true, call("login", Map.of("userId", "u1", "token", "t3")));

        // events holds only what the plug-in sent to the host, in order. First comes a show state
        // change, then the tapped goods JSON unchanged, then two state changes to 0 with reasons 0
        // and 1.
        assertEquals(List.of("onVRShowStateChanged {reason=0, state=1}",
                "onClickGoods {\"id\":\"g1\"}",
                "onVRShowStateChanged {reason=0, state=0}",
                "onVRShowStateChanged {reason=1, state=0}"), events);
    }
}
