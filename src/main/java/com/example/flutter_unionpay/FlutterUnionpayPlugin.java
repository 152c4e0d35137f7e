/*
 * Bridges the "flutter_unionpay" method channel to UPPayAssistEx so Dart can check for the wallet
 * app and start a payment. The channel is created when the engine attaches, but its handler is
 * installed only while an activity is attached, because both calls need the current activity. A
 * config-change detach clears the handler, and the reattach installs a new one bound to the new
 * activity.
 */
package com.example.flutter_unionpay;

import androidx.annotation.NonNull;

import com.unionpay.UPPayAssistEx;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * FlutterUnionpayPlugin
 */
public class FlutterUnionpayPlugin implements FlutterPlugin, ActivityAware {
    MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_unionpay");
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The anonymous handler keeps this binding, so each call uses the activity of the
        // attachment that installed it; a reattach replaces the handler rather than updating it.
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                switch (call.method) {
                    case "checkApp":
                        result.success(UPPayAssistEx.checkWalletInstalled(binding.getActivity()));
                        break;
                    case "pay": {
                        // Both "tn" and "isTest" must be sent: a missing "tn" throws on toString,
                        // and a missing "isTest" throws when it is unboxed on the next line.
                        String tn = call.argument("tn").toString();
                        // "01" selects the test environment, "00" production
                        String mode = (Boolean) call.argument("isTest") ? "01" : "00";
                        result.success(UPPayAssistEx.startPay(binding.getActivity(), null, null, tn, mode));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
