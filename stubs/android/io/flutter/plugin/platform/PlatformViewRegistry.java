// Stand-in for the Flutter engine's PlatformViewRegistry: plug-ins register view factories by view
// type; the host creates a view of a registered type with encoded creation arguments.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** The host's part: creates a view as the engine does when the Dart side asks for one. */
    public PlatformView createView(Context context, String viewTypeId, int viewId, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewTypeId);
        }
        StandardMessageCodec codec = factory.getCreateArgsCodec();
        return factory.create(context, viewId, codec.decodeMessage(codec.encodeMessage(creationParams)));
    }
}
