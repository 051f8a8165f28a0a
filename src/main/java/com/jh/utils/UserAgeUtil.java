package com.jh.utils;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * The user's age band as the age gate stored it ("" when never asked).
 */
public class UserAgeUtil {
    public static final String KEY_AGE = "ads_user_age";
    private static final int ADULT_AGE = 16;

    public static String getAgeValue() {
        return SharedPreferencesUtil.getInstance().getString(KEY_AGE, "");
    }

    public static boolean isAgeRestrictedUser() {
        try {
            return Integer.parseInt(getAgeValue()) < ADULT_AGE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 1 when the networks must start in the restricted mode, else 0.
     */
    public static int getMaxInitConfig() {
        return isAgeRestrictedUser() ? 1 : 0;
    }
}
