/*
 * Checks that the payment plug-in answers checkApp and two pay calls through its channel. It also
 * checks that each call reaches the billing library, whose log lines report no wallet installed
 * and each payment left unpaid. One shared Result collects the answers in call order.
 */
package com.example.flutter_unionpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlutterUnionpayPluginTest {

    @Test
    public void checkAppAndPayReachTheBillingStandInAndStayUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BinaryMessenger messenger = new BinaryMessenger();
        FlutterUnionpayPlugin plugin = new FlutterUnionpayPlugin();
        plugin.onAttachedToEngine(new FlutterPluginBinding(activity, messenger, new PlatformViewRegistry()));
        plugin.onAttachedToActivity(() -> activity);
        MethodChannel host = new MethodChannel(messenger.getOtherEnd(), "flutter_unionpay");

        List<Object> answers = new ArrayList<>();
        // One Result serves all three calls, so answers accumulates them in order. An error
        // records only its code.
        MethodChannel.Result answer = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add(errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("not implemented");
            }
        };
        host.invokeMethod("checkApp", null, answer);
        host.invokeMethod("pay", Map.of("tn", "T100", "isTest", true), answer);
        // isTest true and false select the two modes logged below, 01 and 00 respectively.
        host.invokeMethod("pay", Map.of("tn", "T200", "isTest", false), answer);
        // checkApp answers false and each pay answers -1. All answers are synchronous, since this
        // assertion runs straight after the calls.
        assertEquals(List.of(false, -1, -1), answers);

        // Keeps only the message text of each line logged under the billing tag, in logging order.
        List<String> billing = ShadowLog.getLogsForTag("UPPayAssistEx").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("checkWalletInstalled: no wallet installed",
                "startPay tn=T100 mode=01: unpaid",
                "startPay tn=T200 mode=00: unpaid"), billing);
    }
}
