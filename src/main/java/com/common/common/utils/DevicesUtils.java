package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.common.UserAppHelper;

import java.io.File;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts: ids, model, memory, locale and country, root state.
 */
public class DevicesUtils {
    private static final String TAG = "COM-DevicesUtils";
    private static final String SP_UUID = "device_uuid";
    /** The ANDROID_ID some old devices all share; it identifies nothing. */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    public interface IsoCountryCodeCallback {
        void onIsoCountryCodeResult(String result);
    }

    public interface OnIsoCountryCodeListener extends IsoCountryCodeCallback {
    }

    private static Context app() {
        return UserAppHelper.getApplication();
    }

    /** ANDROID_ID when the device has a usable one, else this install's UUID. */
    public static String getDeviceId() {
        Context context = app();
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.LogD(TAG, "no ANDROID_ID: " + e.getMessage());
        }
        if (TextUtils.isEmpty(id) || BAD_ANDROID_ID.equals(id)) {
            id = getDeviceUuid(context);
        }
        return id;
    }

    /** The device id (the name is the callers'); andVpn adds nothing the id could show. */
    public static String getNetworkInfo(boolean andVpn) {
        return getDeviceId();
    }

    /** A random UUID made on first use and kept for this install. */
    public static String getDeviceUuid(Context context) {
        String uuid = SharedPreferencesUtil.getInstance().getString(context, SP_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setString(context, SP_UUID, uuid);
        }
        return uuid;
    }

    /** The id ad networks get for this user: the device id, as an MD5 hex when hashed. */
    public static String getUserIdentifier(boolean hashed) {
        String id = getDeviceId();
        if (!hashed) {
            return id;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"))) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return id;
        }
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The IMEI, "" when the system withholds it (no permission, or Android 10 and later). */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI() {
        return getImei(app());
    }

    public static String getIMSI() {
        try {
            String imsi = telephony(app()).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0 || !ni.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format(Locale.ENGLISH, "%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger.LogD(TAG, "no mac: " + e.getMessage());
        }
        return "";
    }

    /** True when an su binary is on one of the usual paths. */
    public static boolean isRootDevice() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** Bytes of memory in the device. */
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Bytes of memory free now. */
    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    private static Locale locale(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /** The country of the system locale, such as "CN". */
    public static String getCountryCode(Context context) {
        return locale(context).getCountry();
    }

    /** The system language with its country, such as "zh_CN"; the language alone without one. */
    public static String getSysLanguage(Context context) {
        Locale locale = locale(context);
        return locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "_" + locale.getCountry());
    }

    /** The SIM's (else the network's) country in upper case; the locale's when there is none. */
    public static String getRegion(Context context) {
        TelephonyManager tm = telephony(context);
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(iso) && tm != null) {
            iso = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = getCountryCode(context);
        }
        return iso.toUpperCase(Locale.ENGLISH);
    }

    public static void getIsoCountryCode(IsoCountryCodeCallback callback) {
        String code = getRegion(app());
        Logger.LogD(TAG, "iso country code: " + code);
        if (callback != null) {
            callback.onIsoCountryCodeResult(code);
        }
    }

    public static void requestIsoCountryCode(OnIsoCountryCodeListener listener) {
        getIsoCountryCode(listener);
    }

    /** Keeps the game's login account for the reports that carry it. */
    public static void setGameLoginAccountId(String id, String name, String avatar) {
        SharedPreferencesUtil.getInstance().setString("game_login_account_id", id);
        SharedPreferencesUtil.getInstance().setString("game_login_account_name", name);
        SharedPreferencesUtil.getInstance().setString("game_login_account_avatar", avatar);
    }
}
