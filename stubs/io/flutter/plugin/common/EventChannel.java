package io.flutter.plugin.common;

public class EventChannel {
}
