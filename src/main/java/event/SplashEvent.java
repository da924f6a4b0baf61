package event;

import java.util.HashMap;
import java.util.Map;

/**
 * An event of the splash ad with the given id, as it is sent to Dart.
 */
public final class SplashEvent {
    private final String id;
    private final String eventName;

    public SplashEvent(String id, String eventName) {
        this.id = id;
        this.eventName = eventName;
    }

    public final Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("event", eventName);
        return map;
    }
}
