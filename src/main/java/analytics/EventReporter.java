package analytics;

import com.common.common.utils.ProcessManager;

import java.util.Map;

/** The event logger {@link ProcessManager} under another name; report is its onEvent. */
public class EventReporter extends ProcessManager {

    public static void report(String eventId, Map<String, ?> params, int... targets) {
        onEvent(eventId, params, targets);
    }
}
