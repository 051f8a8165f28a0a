package analytics;

import com.common.route.statistic.firebase.FirebaseProvider;

import router.core.RouteRegistry;

/**
 * The event logger {@link stats.EventLogger} as the game's Firebase bridge: events with values,
 * remote-config values (null without the Firebase module) and user properties.
 */
public class FirebaseConfigHelper extends stats.EventLogger {
    private static FirebaseProvider provider() {
        return RouteRegistry.getInstance().getSingleRoute(FirebaseProvider.class);
    }

    public static String getConfigValue(String key) {
        FirebaseProvider provider = provider();
        return provider == null ? null : provider.getFireConfigValue(key);
    }

    public static void setUserProperty(String key, String value) {
        FirebaseProvider provider = provider();
        if (provider != null) {
            provider.setUserProperty(key, value);
        }
    }
}
