/*
 * Builds a new VrView for each platform view Dart creates with the id "vr_view_factory". The
 * creation arguments are decoded with StandardMessageCodec, and every view gets the one shared
 * VrMethodHandler. The id must match the viewType used on the Dart side.
 */
package com.example.zq_vr_plugin.view;

import android.content.Context;

import com.example.zq_vr_plugin.plugins.VrMethodHandler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class VrViewFactory extends PlatformViewFactory {

    public final static String VIEW_FACTORY_ID = "vr_view_factory";

    private final BinaryMessenger messenger;
    private final VrMethodHandler vrMethodHandler;

    public VrViewFactory(BinaryMessenger messenger, VrMethodHandler vrMethodHandler) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.vrMethodHandler = vrMethodHandler;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new VrView(context, viewId, messenger, vrMethodHandler, args);
    }
}
