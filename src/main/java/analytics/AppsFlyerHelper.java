package analytics;

import com.common.common.UserAppHelper;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

import router.core.RouteRegistry;

/**
 * Sends a game event with its values to the AppsFlyer module, when it is there.
 */
public class AppsFlyerHelper {
    public static void logEvent(String eventId, Map<String, Object> values) {
        AppsFlyerProvider provider = RouteRegistry.getInstance().getSingleRoute(AppsFlyerProvider.class);
        if (provider != null) {
            provider.logEvent(UserAppHelper.getApplication(), eventId, values);
        }
    }
}
