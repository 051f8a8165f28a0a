package modules;

import com.common.route.statistic.bugly.BuglyProvider;

import router.core.RouteRegistry;

/**
 * Crash reporting for the game: errors the game catches and the extra values it attaches go to
 * every registered crash reporter.
 */
public class ExceptionHelper {
    public static void report(int error, String message, String sender, String scope, boolean sync) {
        for (BuglyProvider provider : RouteRegistry.getInstance().getMultiRoutes(BuglyProvider.class)) {
            provider.reportException(error, sender, message, scope, sync);
        }
    }

    public static void setExtras(String key, String extras) {
        for (BuglyProvider provider : RouteRegistry.getInstance().getMultiRoutes(BuglyProvider.class)) {
            provider.setExceptionExtrasFromGameStatic(key, extras);
        }
    }
}
