package analytics;

import java.util.HashMap;

/**
 * Tracks network events (such as the online-config file downloads) unless the event filter
 * blocks their business. An event is reported under its "bizid".
 */
public class EventHub {
    private static final EventHub instance = new EventHub();

    public static EventHub getInstance() {
        return instance;
    }

    public boolean isAllowed(String bizName) {
        return !EventFilter.getInstance().isBlocked(bizName);
    }

    public void track(HashMap<String, Object> event) {
        EventReporter.report(String.valueOf(event.get("bizid")), event);
    }
}
