package io.flutter.plugin.platform;

public class PlatformViewRegistry {
}
