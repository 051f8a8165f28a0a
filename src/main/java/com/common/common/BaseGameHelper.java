package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.onlineconfig.RemoteConfigHelper;

import com.common.common.utils.ApkUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.FileUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.sdk.DAUAdzManager;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The game helpers' base: online parameters, events, the debug level, install facts, screen
 * sizes, the store page, the clipboard, feedback and the global intent.
 */
public class BaseGameHelper {
    private static final String TAG = "COM-BaseGameHelper";
    private static String globeIntent = "";

    /** The online parameter's value; "" when it is unknown. */
    public static String getOnlineConfigParams(String key) {
        return RemoteConfigHelper.getOnlineParam(key);
    }

    /** The app id of the ad configuration. */
    public static String getAdzConfigAppId() {
        return DAUAdzManager.getInstance().appId;
    }

    public static void onEvent(String eventId, String label) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("label", label);
        ProcessManager.onEvent(eventId, map);
    }

    public static void onEvent(String eventId, int value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("value", value);
        ProcessManager.onEvent(eventId, map);
    }

    public static void onNewEvent(String eventId) {
        ProcessManager.onEvent(eventId, new HashMap<String, Object>());
    }

    /** An event whose parameters come as a JSON object text (empty or broken text: none). */
    public static void onNewEvent(String eventId, String json) {
        ProcessManager.onEvent(eventId, jsonToMap(json));
    }

    public static void onNewEvent(String eventId, Map<String, ?> params, int[] targets) {
        ProcessManager.onEvent(eventId, params, targets);
    }

    /** Sends the event only the first time in the app's life. */
    public static void onNewEventOnlyOnce(String eventId, String json) {
        String key = "event_once_" + eventId;
        if (!SharedPreferencesUtil.getInstance().getBoolean(key, false)) {
            SharedPreferencesUtil.getInstance().setBoolean(key, true);
            onNewEvent(eventId, json);
        }
    }

    public static void reportError(Application application, String error) {
        Logger.LogE(TAG, "error: " + error);
        HashMap<String, Object> map = new HashMap<>();
        map.put("error", error);
        ProcessManager.onEvent("app_error", map);
    }

    /** The stored debug level (what setAppDebugStatic last set, 0 when none). */
    public static int getAppDebugStatic() {
        return UserAppHelper.getDebugLevel(1);
    }

    public static void setAppDebugStatic(int debug) {
        UserAppHelper.setAppDebugStatic(debug);
    }

    /** The version the user first installed. */
    public static String getInstallVersion(Context context) {
        return ApkUtils.getInstance().getInstallVersion(context);
    }

    /** True when the running version is the one the user first installed (a new user). */
    public static boolean isInstallVersion(Context context) {
        return getInstallVersion(context).equals(ChannelUtils.getInstance().getVersion(context));
    }

    /** Whole days since the app was first installed. */
    public static int getLauncherDays(Context context) {
        long first = ApkUtils.getInstance().getFirstInstallTime(context);
        return first <= 0 ? 0 : (int) AppUtils.getDaysBetween(first, System.currentTimeMillis());
    }

    /** True in the app's first start ever. */
    public static boolean isFirstLuncherInLife() {
        return com.common.common.utils.StartRecorder.getInstance().getStartCount() <= 1;
    }

    private static Boolean firstLuncherToday;

    /** True in the first start of the day (the answer stays the same for the whole process). */
    public static synchronized boolean isFirstLuncherEveryDay() {
        if (firstLuncherToday == null) {
            String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
            firstLuncherToday = !today.equals(SharedPreferencesUtil.getInstance().getString("last_launch_day", ""));
            SharedPreferencesUtil.getInstance().setString("last_launch_day", today);
        }
        return firstLuncherToday;
    }

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Uri getFileUri(Context context, File file) {
        return FileUtils.getFileUri(context, file);
    }

    /** Opens the link in a store app (the given one, or any that takes it when null). */
    public static void gotoMaket(Context context, String link, String storePackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!TextUtils.isEmpty(storePackage)) {
            intent.setPackage(storePackage);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.LogE(TAG, "gotoMaket: " + e.getMessage());
        }
    }

    public static void copyMsgToClipboard(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("msg", msg));
            }
        });
    }

    /** Keeps what the app was opened with (a push or deep link) for the game to read. */
    public static void setGlobeIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            setGlobeIntent(data != null ? data.toString() : intent.getStringExtra("globe_intent"));
        }
    }

    public static void setGlobeIntent(String value) {
        globeIntent = value == null ? "" : value;
    }

    public static String getGlobeIntent() {
        return globeIntent;
    }

    private static Map<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.opt(key));
            }
        } catch (Exception e) {
            Logger.LogD(TAG, "not a JSON object: " + json);
        }
        return map;
    }
}
