package com.common.common.utils;

import android.content.Context;

/**
 * The app version the channel sees (the package's version name). getChannelId, getVersion and
 * getAppVersion are one value under the names their callers use.
 */
public class ChannelUtils {
    private static final ChannelUtils instance = new ChannelUtils();

    public static ChannelUtils getInstance() {
        return instance;
    }

    public String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public String getChannelId(Context context) {
        return getVersion(context);
    }

    public String getAppVersion(Context context) {
        return getVersion(context);
    }
}
