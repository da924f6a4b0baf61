package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's standard codec (no Flutter engine in this build): the codec that
 * platform-view factories name for their creation arguments, which arrive as Java objects.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
