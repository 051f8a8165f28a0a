package perf;

import android.os.Process;
import android.os.SystemClock;

import com.common.common.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Launch timing: each point of the launch is marked once with the milliseconds since the process
 * started.
 */
public class LaunchTracker {
    private static final String TAG = "COM-LaunchTracker";
    public static final String HOME_SHOWN = "home_shown";
    public static final String LAUNCH_DONE = "launch_done";
    private static final Map<String, Long> marks = new LinkedHashMap<>();

    public static synchronized void mark(String point) {
        if (!marks.containsKey(point)) {
            long ms = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
            marks.put(point, ms);
            Logger.LogD(TAG, point + " at " + ms + " ms");
        }
    }
}
