package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
}
