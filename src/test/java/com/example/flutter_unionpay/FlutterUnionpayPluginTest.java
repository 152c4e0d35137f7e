package com.example.flutter_unionpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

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

        host.invokeMethod("checkApp", null);
        host.invokeMethod("pay", Map.of("tn", "T100", "isTest", true));
        host.invokeMethod("pay", Map.of("tn", "T200", "isTest", false));

        List<String> billing = ShadowLog.getLogsForTag("UPPayAssistEx").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("checkWalletInstalled: no wallet installed",
                "startPay tn=T100 mode=01: unpaid",
                "startPay tn=T200 mode=00: unpaid"), billing);
    }
}
