/*
 * Runs one Robolectric test that plays the Flutter host, attaching the payment plug-in and the VR
 * plug-in to one shared binding. It then drives each plug-in through a MethodChannel on the
 * messenger's other end. After each step it prints the answer, any event the VR plug-in sends
 * back, and any new log lines. It also creates the VR platform view, taps goods on its page,
 * disposes the view and logs in again to show the effect. Nothing is asserted; the printed output
 * is the result.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.example.flutter_unionpay.FlutterUnionpayPlugin;
import com.example.zq_vr_plugin.ZqVrPlugin;
import com.example.zq_vr_plugin.ZqVrPluginTest;
import com.example.zq_vr_plugin.view.VrViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part (Robolectric is the Android host): attaches both plug-ins through the stand-in
 * binding and prints each answer and event. Run: mvn -q test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BinaryMessenger messenger = new BinaryMessenger();
        PlatformViewRegistry registry = new PlatformViewRegistry();
        // Both plug-ins get the same binding, so they share one messenger and one view registry
        // and are told apart only by channel name.
        FlutterPluginBinding binding = new FlutterPluginBinding(activity.getApplicationContext(), messenger, registry);

        FlutterUnionpayPlugin unionpay = new FlutterUnionpayPlugin();
        unionpay.onAttachedToEngine(binding);
        // The payment plug-in also receives the activity, supplied by this lambda.
        unionpay.onAttachedToActivity(() -> activity);
        new ZqVrPlugin().onAttachedToEngine(binding);

        BinaryMessenger host = messenger.getOtherEnd();
        MethodChannel pay = new MethodChannel(host, "flutter_unionpay");
        MethodChannel vr = new MethodChannel(host, "zq_vr_plugin");
        // Calls the VR plug-in makes toward the host land here and print as events. They are never
        // answered.
        vr.setMethodCallHandler((call, result) -> System.out.println("event " + call.method + " " + call.arguments));

        send(pay, "checkApp", null);
        send(pay, "pay", Map.of("tn", "201912345678", "isTest", true));
        send(vr, "init", "http://127.0.0.1:8080/");
        send(vr, "login", Map.of("userId", "u1", "token", "host-token"));
        send(vr, "hangup", null);
        // This shows how the VR plug-in answers a method it does not handle; ZqVrPluginTest
        // expects notImplemented.
        send(vr, "unknown", null);

        // The view comes from the factory registered under VIEW_FACTORY_ID, with view id 1 and a
        // creation map holding url, responder and user info.
        PlatformView view = registry.createView(activity, VrViewFactory.VIEW_FACTORY_ID, 1, Map.of(
                "url", "http://127.0.0.1:8080/show",
                "responderInfoMap", Map.of("id", "r1"),
                "userInfoMap", Map.of("name", "guest")));
        // Prints the URL the WebView last loaded, as recorded by its Robolectric shadow.
        System.out.println("view " + VrViewFactory.VIEW_FACTORY_ID + " loaded " + shadowOf((WebView) view.getView()).getLastLoadedUrl());
        System.out.println("page taps goods");
        // tapGoods calls the page's vrShow interface with this JSON, which reaches the host as an
        // onClickGoods event.
        ZqVrPluginTest.tapGoods(view, "{\"id\":\"g1\",\"name\":\"lamp\"}");
        view.dispose();
        System.out.println("view disposed (signed out, its token has expired)");
        printLogs();
        // This repeats the earlier login after dispose. As ZqVrPluginTest asserts, the same token
        // now answers false.
        send(vr, "login", Map.of("userId", "u1", "token", "host-token"));
    }

    /**
     * Index in ShadowLog's list up to which lines were already printed. It is static, so it
     * persists between calls during the run.
     */
    private static int logsPrinted;

    /** Prints what the billing stand-in and the VR plug-in logged since the last call. */
    private static void printLogs() {
        // Only entries added since the last call are walked, so each log line prints once.
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsPrinted, ShadowLog.getLogs().size())) {
            // Keeps INFO and above from the billing tag and the VR plug-in's tag, and drops
            // everything else.
            if (item.type >= Log.INFO && (item.tag.equals("UPPayAssistEx") || item.tag.equals("zq_vr_plugin"))) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        logsPrinted = ShadowLog.getLogs().size();
    }

    private static void send(MethodChannel channel, String method, Object arguments) {
        // A one-element array lets the anonymous Result write the answer from inside a callback.
        String[] answer = {"no answer"};
        channel.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error " + errorCode + ": " + errorMessage + " (" + errorDetails + ")";
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        // Prints once invokeMethod returns, so only answers given synchronously appear. A later
        // answer shows as no answer.
        System.out.println(method + " " + arguments + " -> " + answer[0]);
        printLogs();
    }
}
