package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event to the subscribers, on the poster's thread.
 */
public final class EventBus {
    public static final Companion Companion = new Companion();
    private static final EventBus instance = new EventBus();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public final void subscribe(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public final void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public final void post(SplashEvent event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }

    public interface Subscriber {
        void onEvent(SplashEvent event);
    }

    public static final class Companion {
        public final EventBus getInstance() {
            return instance;
        }
    }
}
