package com.jh.utils;

import com.common.common.BaseGameHelper;
import com.common.common.utils.ConfigUtils;
import com.common.route.age.AgeProvider;

import router.core.RouteRegistry;

/**
 * The age gate's answer as the ad networks read it, and the online config's age mode for starting
 * MAX.
 */
public class UserAgeUtil {

    /**
     * The age gate's answer code: "0" not asked, "1" above, "2" below, "3" closed, "4" pending.
     */
    public static String getAgeValue() {
        AgeProvider provider = RouteRegistry.getInstance().getSingleRoute(AgeProvider.class);
        return provider == null ? "0" : provider.getAgeValue();
    }

    public static boolean isAgeRestrictedUser() {
        return "2".equals(getAgeValue());
    }

    /**
     * Online config "max_init_config": 0 starts MAX whatever the age, 1 and 2 hold it back by the
     * age gate's answer (see ApplovinInitManager.canInit).
     */
    public static int getMaxInitConfig() {
        return ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("max_init_config"), 0);
    }
}
