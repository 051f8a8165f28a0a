package com.common.common.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.sdk.common.SdkConstantReader;

/**
 * The app's distribution channel and the ids that come with it. The channel is the manifest
 * meta-data "CHANNEL" when given, else the tag of the store that installed the app, else "google".
 */
public class ChannelInfo {
    private static final ChannelInfo instance = new ChannelInfo();
    private static String appChannel;

    public static ChannelInfo getInstance() {
        return instance;
    }

    public static void setup(Application application, String channel) {
        if (!TextUtils.isEmpty(channel)) {
            appChannel = channel;
        }
        Logger.LogD("COM-ChannelInfo", "channel: " + appChannel);
    }

    public String getAppChannel() {
        if (TextUtils.isEmpty(appChannel)) {
            return findChannel(UserAppHelper.getApplication());
        }
        return appChannel;
    }

    private static String findChannel(Context context) {
        String channel = AppUtils.getAndroidValue("CHANNEL");
        if (!TextUtils.isEmpty(channel) || context == null) {
            return TextUtils.isEmpty(channel) ? "google" : channel;
        }
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            Logger.LogD("COM-ChannelInfo", "no installer: " + e.getMessage());
        }
        for (int i = 0; installer != null && i < SdkConstantReader.PUB_CHANNEL_APPS.length; i++) {
            if (installer.equals(SdkConstantReader.PUB_CHANNEL_APPS[i])) {
                return SdkConstantReader.PUB_CHANNEL_TAGS[i];
            }
        }
        return "google";
    }

    /** The app id given in the manifest meta-data "APP_ID". */
    public static String getAppId(Context context) {
        return AppUtils.getAndroidValue("APP_ID");
    }

    /** The maker's id of this app in its channel, manifest meta-data "DBT_ID". */
    public static String getDbtId(Context context) {
        return AppUtils.getAndroidValue("DBT_ID");
    }

    public static String getCompanyName() {
        return AppUtils.getAndroidValue("COMPANY_NAME");
    }
}
