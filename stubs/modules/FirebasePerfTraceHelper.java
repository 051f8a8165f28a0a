/*
 * Stand-in for the performance-monitoring service's custom traces: a trace records its start and
 * logs its length when stopped.
 */
package modules;

import android.os.SystemClock;

import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FirebasePerfTraceHelper {
    private static final String TAG = "COM-PerfTrace";
    private static final Map<String, Long> started = new HashMap<>();

    public static void startTrace(String name) {
        started.put(name, SystemClock.elapsedRealtime());
    }

    public static void stopTrace(String name) {
        Long start = started.remove(name);
        if (start != null) {
            Logger.LogD(TAG, "trace " + name + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
