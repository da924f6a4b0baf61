package event;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

/**
 * The event channel's stream handler: while Dart listens, each event posted on EventBus goes to
 * the sink on the main thread.
 */
public final class AdEventHandler implements EventChannel.StreamHandler, EventBus.Subscriber {
    public static final Companion Companion = new Companion();
    private static final AdEventHandler instance = new AdEventHandler();

    private volatile EventChannel.EventSink sink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
        EventBus.Companion.getInstance().subscribe(this);
    }

    @Override
    public void onCancel(Object arguments) {
        EventBus.Companion.getInstance().unsubscribe(this);
        sink = null;
    }

    @Override
    public void onEvent(final SplashEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventChannel.EventSink events = sink;
                if (events != null) {
                    events.success(event.toMap());
                }
            }
        });
    }

    public static final class Companion {
        public final AdEventHandler getInstance() {
            return instance;
        }
    }
}
