package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.onlineconfig.RemoteConfigHelper;

import com.common.common.AppConfig;
import com.common.common.UserAppHelper;
import com.sdk.common.SdkConstantReader;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/**
 * App-level helpers: names and versions, screen sizes and units, time formats, store and settings
 * pages, native libraries.
 */
public class AppUtils {
    private static final String TAG = "COM-AppUtils";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The package name (the callers send it as the package id). */
    public static String getAppVersionCode(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getSdkVersion() {
        return SdkConstantReader.SDK_VERSION;
    }

    /** One debug switch: the SDK's debug flag and the log follow it together. */
    public static void setDebugMode(boolean debug) {
        AppConfig.debug = debug;
        Logger.setShowLog(debug);
    }

    public static String getString(int resId, Context context) {
        return context.getString(resId);
    }

    /** The manifest meta-data value under key as text, "" when absent. */
    public static String getAndroidValue(String key) {
        Context context = UserAppHelper.getApplication();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The server's current time in ms (as the online config last learnt it), 0 when unknown. */
    public static long getServerTime() {
        return RemoteConfigHelper.getServerTimeMillis();
    }

    /**
     * The server's zone in whole hours with its sign, such as "+8" for "+08:00"; "" when unknown.
     */
    public static String getServerTimeZone() {
        String zone = RemoteConfigHelper.getInstance().getServerTimeZone();
        Matcher m = zone == null ? null : Pattern.compile("([+-])(\\d{1,2})").matcher(zone);
        if (m == null || !m.find()) {
            return "";
        }
        return m.group(1) + Integer.parseInt(m.group(2));
    }

    /** Whole days from start to end (both in ms). */
    public static long getDaysBetween(long start, long end) {
        return (end - start) / DAY_MS;
    }

    public static long intervalBetween(long start, long end) {
        return getDaysBetween(start, end);
    }

    public static String formatTime(long time, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(new Date(time));
    }

    /** A usable IMEI: 14 to 16 digits, not all zeros. */
    public static boolean isValidImei(String imei) {
        return !TextUtils.isEmpty(imei) && imei.matches("\\d{14,16}") && !imei.matches("0+");
    }

    public static boolean isValid(String imei) {
        return isValidImei(imei);
    }

    /** The package of the store app of this app's channel (Google Play when the channel has none). */
    public static String getStorePackage() {
        String channel = ChannelConfig.getInstance().getChannel();
        for (int i = 0; i < SdkConstantReader.PUB_CHANNEL_TAGS.length; i++) {
            if (SdkConstantReader.PUB_CHANNEL_TAGS[i].equals(channel)) {
                return SdkConstantReader.PUB_CHANNEL_APPS[i];
            }
        }
        return "com.android.vending";
    }

    /** Opens this app's page in the system settings. */
    public static void jumpToAppSetting() {
        Context context = UserAppHelper.getInstance().getAppContext();
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.LogE(TAG, "no settings page: " + e.getMessage());
        }
    }

    public static void openAppSettings() {
        jumpToAppSetting();
    }

    /** Opens a mail to the address info; false when no mail app takes it. */
    public static boolean linkToMailMessage(Context context, String info) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + info));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.LogE(TAG, "linkToMailMessage: " + e.getMessage());
            return false;
        }
    }

    /** Loads a native library; false when it cannot be loaded. */
    public static boolean loadLibrary(Context context, String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            Logger.LogE(TAG, "loadLibrary " + libName + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean loadNativeLibrary(Context context, String libName) {
        return loadLibrary(context, libName);
    }

    /** When the installed package was built (ms): the time stamp of its code in the apk. */
    public static long getBuildTime(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return 0;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            java.util.zip.ZipEntry dex = zip.getEntry("classes.dex");
            if (dex != null && dex.getTime() > 0) {
                return dex.getTime();
            }
        } catch (Exception e) {
            Logger.LogD(TAG, "getBuildTime: " + e.getMessage());
        }
        return new File(apk).lastModified();
    }

    /** getBuildTime in seconds. */
    public static long getBuildTimestamp(Context context) {
        return getBuildTime(context) / 1000L;
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.LogD(TAG, "getLocalIpAddress: " + e.getMessage());
        }
        return "";
    }
}
