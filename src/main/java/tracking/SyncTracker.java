package tracking;

import com.common.common.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Times a sync from its start to its first success and logs how long it took.
 */
public class SyncTracker {
    public static final String syncKey = "online_config_sync";
    private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    public static void begin(String key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    /** Returns the time since begin in milliseconds, or -1 when the sync was not begun or already ended. */
    public static long end(String key) {
        Long start = startTimes.remove(key);
        if (start == null) {
            return -1;
        }
        long duration = System.currentTimeMillis() - start;
        Logger.LogD("COM-SyncTracker", key + " took " + duration + " ms");
        return duration;
    }
}
