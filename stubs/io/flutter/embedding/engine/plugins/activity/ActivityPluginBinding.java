package io.flutter.embedding.engine.plugins.activity;

public class ActivityPluginBinding {
}
