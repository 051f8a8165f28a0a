package com.jh.utils;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * Keeps the last ecpm seen per ad type, for the user value groups.
 */
public class AdsValueUtils {
    private static volatile AdsValueUtils instance;

    public static AdsValueUtils getInstance() {
        if (instance == null) {
            synchronized (AdsValueUtils.class) {
                if (instance == null) {
                    instance = new AdsValueUtils();
                }
            }
        }
        return instance;
    }

    public void saveEcpmValue(int adzType, double price) {
        SharedPreferencesUtil.getInstance().setString("ads_ecpm_" + adzType, String.valueOf(price));
    }
}
