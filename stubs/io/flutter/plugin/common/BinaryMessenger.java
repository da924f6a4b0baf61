package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's channel transport (no Flutter engine in this build). Messages are the
 * channels' own objects rather than encoded bytes: a method call is a MethodCall, a reply or an
 * event is a one-item list (success), a three-item list (error code, message, details) or null
 * (not implemented, end of stream).
 */
public interface BinaryMessenger {
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
