package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's message codec type (no Flutter engine in this build). Messages travel as
 * objects, so nothing is encoded: the type only names the codec a platform-view factory takes.
 */
public interface MessageCodec<T> {
}
