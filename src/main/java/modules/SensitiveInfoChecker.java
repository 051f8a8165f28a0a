package modules;

import com.common.common.utils.ResultCallback;
import com.common.route.sensitiveword.SensitiveWordProvider;

import router.core.RouteRegistry;

/**
 * Checks a text the player typed for sensitive words; the answer is the module's JSON text, or ""
 * when no checker is there.
 */
public class SensitiveInfoChecker {
    public static void check(int type, String text, String scene, ResultCallback<String> callback) {
        SensitiveWordProvider provider = RouteRegistry.getInstance().getSingleRoute(SensitiveWordProvider.class);
        if (provider == null) {
            callback.onResult("");
            return;
        }
        provider.checkThirdSensitiveInfo(type, scene, text, callback);
    }
}
