package io.flutter.embedding.engine.plugins.activity;

/**
 * Stand-in for the Flutter embedding's activity callbacks of a plugin (no Flutter engine in this
 * build).
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
