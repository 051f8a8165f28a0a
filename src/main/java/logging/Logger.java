package logging;

import java.util.Map;

/**
 * The route registry's log, written to the SDK's log.
 */
public final class Logger {
    private static final String TAG = "COM-Router";

    private Logger() {
    }

    public static void d(String msg) {
        com.common.common.utils.Logger.LogD(TAG, msg);
    }

    /** Dumps the registry's maps: single, multiple and provided routes. */
    public static void v(Map<?, ?> singleRoutes, Map<?, ?> multiRoutes, Map<?, ?> providedRoutes) {
        d("single routes: " + singleRoutes);
        d("multiple routes: " + multiRoutes);
        d("provided routes: " + providedRoutes);
    }
}
