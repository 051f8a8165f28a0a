package modules;

import com.common.common.utils.ConfigUtils;
import com.common.route.age.AgeProvider;

import router.core.RouteRegistry;

/**
 * The game's age rating (8, 12, 16 ...) as the age module reports it; 0 when there is none.
 */
public class UnderAgeHelper {
    public static int getLimitLevel() {
        AgeProvider provider = RouteRegistry.getInstance().getSingleRoute(AgeProvider.class);
        return provider == null ? 0 : ConfigUtils.toInt(provider.getAgeValue(), 0);
    }
}
