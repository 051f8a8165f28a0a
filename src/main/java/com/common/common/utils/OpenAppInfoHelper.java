package com.common.common.utils;

/**
 * What the app was opened with from outside (a link or a push), kept until the game read it.
 */
public class OpenAppInfoHelper {
    private static final String SP_OPEN_APP_INFO = "open_app_info";

    public static String getOpenAppInfo() {
        return SharedPreferencesUtil.getInstance().getString(SP_OPEN_APP_INFO, "");
    }

    public static void clearOpenAppInfo() {
        SharedPreferencesUtil.getInstance().setString(SP_OPEN_APP_INFO, "");
    }
}
