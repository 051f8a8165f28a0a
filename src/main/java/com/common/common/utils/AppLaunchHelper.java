package com.common.common.utils;

/**
 * When the app was launched before this launch (milliseconds; 0 on the first launch). The time
 * of this launch is stored the first time the helper is used in a process.
 */
public class AppLaunchHelper {
    private static final String SP_LAST_LAUNCH = "last_launch_time";
    private static AppLaunchHelper instance;
    private final long lastLaunchTime;

    private AppLaunchHelper() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        lastLaunchTime = sp.getLong(SP_LAST_LAUNCH, 0);
        sp.setLong(SP_LAST_LAUNCH, System.currentTimeMillis());
    }

    public static synchronized AppLaunchHelper getInstance() {
        if (instance == null) {
            instance = new AppLaunchHelper();
        }
        return instance;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }
}
