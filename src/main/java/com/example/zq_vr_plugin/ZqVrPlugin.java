/*
 * Wires the VR plugin into the engine with one VrMethodHandler, which registers itself on its
 * channel when built. That handler is shared with the platform-view factory, so every view sends
 * its events over the same channel. Detaching from the engine removes the handler from that
 * channel.
 */
package com.example.zq_vr_plugin;

import androidx.annotation.NonNull;

import com.example.zq_vr_plugin.plugins.VrMethodHandler;
import com.example.zq_vr_plugin.view.VrViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** ZqVrPlugin */
public class ZqVrPlugin implements FlutterPlugin {
  private VrMethodHandler vrMethodHandler;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    vrMethodHandler = new VrMethodHandler(flutterPluginBinding.getBinaryMessenger(), flutterPluginBinding.getApplicationContext());
    VrViewFactory vrViewFactory = new VrViewFactory(flutterPluginBinding.getBinaryMessenger(), vrMethodHandler);
    flutterPluginBinding.getPlatformViewRegistry().registerViewFactory(VrViewFactory.VIEW_FACTORY_ID, vrViewFactory);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    vrMethodHandler.getMethodChannel().setMethodCallHandler(null);
  }
}
