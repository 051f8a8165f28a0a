package stats;

import com.common.common.utils.ProcessManager;

/**
 * Logs a bare event name, with no parameters, through the event logger {@link ProcessManager}.
 * AdStatHelper and FirebaseConfigHelper in stats and helpers are this logger under other names.
 */
public class EventLogger extends ProcessManager {

    public static void logEvent(String eventId) {
        logEvent(eventId, null);
    }
}
