package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Stand-in for the Flutter embedding's binding to the activity that hosts the engine (no Flutter
 * engine in this build).
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
