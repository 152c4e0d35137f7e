// Stand-in for the Flutter engine's ActivityPluginBinding (Android embedding): gives a plug-in the
// activity the host runs in.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {

    Activity getActivity();
}
