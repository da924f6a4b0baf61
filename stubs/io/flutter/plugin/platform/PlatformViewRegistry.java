package io.flutter.plugin.platform;

/**
 * Stand-in for Flutter's registry of platform-view factories (no Flutter engine in this build).
 */
public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
