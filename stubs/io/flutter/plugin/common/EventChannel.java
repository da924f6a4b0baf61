package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Flutter's event channel (no Flutter engine in this build). The platform end sets a
 * StreamHandler: "listen" from the other end hands it a sink whose events go back over the
 * channel, "cancel" ends it. The listening end (Dart's part, played by a test or example) calls
 * listen with a sink of its own.
 */
public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = (MethodCall) message;
                if ("listen".equals(call.method)) {
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, Collections.singletonList(event), null);
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            messenger.send(name, Arrays.asList(errorCode, errorMessage, errorDetails), null);
                        }

                        @Override
                        public void endOfStream() {
                            messenger.send(name, null, null);
                        }
                    });
                } else if ("cancel".equals(call.method)) {
                    handler.onCancel(call.arguments);
                }
                reply.reply(Collections.singletonList(null));
            }
        });
    }

    /**
     * The listening end: events sent on this channel go to events, then the stream is started.
     */
    public void listen(Object arguments, final EventSink events) {
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                if (message == null) {
                    events.endOfStream();
                } else if (((List<?>) message).size() == 1) {
                    events.success(((List<?>) message).get(0));
                } else {
                    List<?> error = (List<?>) message;
                    events.error((String) error.get(0), (String) error.get(1), error.get(2));
                }
            }
        });
        messenger.send(name, new MethodCall("listen", arguments), null);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
