package com.common.common.utils;

import com.common.common.UserAppHelper;

/**
 * Whether the player is in mainland China, by the device's region (DevicesUtils.getRegion).
 */
public class RegionUtils {
    public static boolean isChinaMainland() {
        return "CN".equals(DevicesUtils.getRegion(UserAppHelper.getApplication()));
    }
}
