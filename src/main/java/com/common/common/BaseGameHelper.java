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
import com.google.gson.Gson;
import com.jh.configmanager.ConfigContentProvider;
import com.jh.sdk.DAUAdzManager;

import gson.config.bean.local.AdzConfig;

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

    /** The app id of the ad configuration; before the ads start, the one the config file holds. */
    public static String getAdzConfigAppId() {
        String appId = DAUAdzManager.getInstance().appId;
        if (TextUtils.isEmpty(appId)) {
            AdzConfig config = new Gson().fromJson(ConfigContentProvider.getInstance().getConfigContant(UserAppHelper.getApplication()), AdzConfig.class);
            appId = config == null ? null : config.getAppId();
        }
        return appId;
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
        onNewEvent(eventId, new HashMap<String, Object>());
    }

    /** An event whose parameters come as a JSON object text (empty or broken text: none). */
    public static void onNewEvent(String eventId, String json) {
        onNewEvent(eventId, new HashMap<String, Object>(jsonToMap(json)));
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

    /**
     * Asks for a rating: the rate route's dialog when it is due (the dialog reports the comment
     * itself), or this app's store page when there is no rate route. True when the store page
     * opened here.
     */
    public static boolean showComment(Context context) {
        com.common.route.rate.RateProvider rate = router.core.RouteRegistry.getInstance().getSingleRoute(com.common.route.rate.RateProvider.class);
        if (rate != null && context instanceof Activity) {
            rate.showRate((Activity) context);
            return false;
        }
        return com.common.common.utils.MarketUtils.openAppMarket(context);
    }

    /** Opens the feedback page (the feedback route's), never the rating dialog. */
    public static void showFeedback(Context context) {
        com.common.route.feedback.FeedBackProvider feedback = router.core.RouteRegistry.getInstance().getSingleRoute(com.common.route.feedback.FeedBackProvider.class);
        if (feedback != null && context != null) {
            feedback.showFeedback(context);
        }
    }

    /** The same address on the backup (CDN) domain; the address itself when there is none. */
    public static String getBackupUrlStatic(String url) {
        String backup = com.common.common.net.NetConfigManager.getInstance().getDefaultCdnDomain();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(backup)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri host = Uri.parse(backup.contains("://") ? backup : uri.getScheme() + "://" + backup);
        return uri.buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString();
    }

    /** The parameter set for this app version (key_versionName), else the plain parameter. */
    public static String getOnlineConfigParamsByAppVer(String key) {
        String value = getOnlineConfigParams(key + "_" + ChannelUtils.getInstance().getVersion(UserAppHelper.getApplication()));
        return TextUtils.isEmpty(value) ? getOnlineConfigParams(key) : value;
    }

    public static String getOnlineConfigParams(Context context, String key) {
        return getOnlineConfigParams(key);
    }

    /** The parameter set for one platform (key_typeCode), else the plain parameter. */
    public static String getOnlineConfigParams(String key, int typeCode) {
        String value = getOnlineConfigParams(key + "_" + typeCode);
        return TextUtils.isEmpty(value) ? getOnlineConfigParams(key) : value;
    }

    public static int getScreenHeight(Activity activity) {
        return AppUtils.getScreenHeight(activity);
    }

    /** How many times the app has started. */
    public static int getUserLauncherCount() {
        return com.common.common.utils.StartRecorder.getInstance().getStartCount();
    }

    public static void onEvent(String eventId) {
        ProcessManager.onEvent(eventId, new HashMap<String, Object>());
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("label", label);
        map.put("value", value);
        ProcessManager.onEvent(eventId, map);
    }

    public static void onEventDuration(String eventId, String label, int duration) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("label", label);
        map.put("duration", duration);
        ProcessManager.onEvent(eventId, map);
    }

    public static void onEventDuration(String eventId, int duration) {
        onEventDuration(eventId, "", duration);
    }

    /** Sends the event (with its label) only the first time in the app's life. */
    public static void onEventOnlyOnce(String eventId, String label) {
        onEventOnlyOnce(eventId, label, 0);
    }

    public static void onEventOnlyOnce(String eventId, String label, int value) {
        String key = "event_once_" + eventId;
        if (!SharedPreferencesUtil.getInstance().getBoolean(key, false)) {
            SharedPreferencesUtil.getInstance().setBoolean(key, true);
            onEvent(UserAppHelper.getApplication(), eventId, label, value);
        }
    }

    public static void onEventOrder(String eventId, String extParam) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order", extParam);
        ProcessManager.onEvent(eventId, map);
    }

    public static void onBuyItem(String itemId, int number, double price) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("item_id", itemId);
        map.put("number", number);
        map.put("price", price);
        ProcessManager.onEvent("buy_item", map);
    }

    private static void onEventFirebase(String eventId, Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        ProcessManager.onEvent(eventId, map);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String currencyName, int value) {
        onEventFirebase("earn_virtual_currency", "virtual_currency_name", currencyName, "value", value);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String currencyName, int value) {
        onEventFirebase("spend_virtual_currency", "virtual_currency_name", currencyName, "value", value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        onEventFirebase("post_score", "character", character, "level", level, "score", score);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        onEventFirebase("select_content", "content_type", contentType, "item_id", itemId);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        onEventFirebase("share", "content_type", contentType, "item_id", itemId);
    }

    public static void onEventFirebaseTutorialBegin(String game) {
        onEventFirebase("tutorial_begin", "game", game);
    }

    public static void onEventFirebaseTutorialComplete(String game) {
        onEventFirebase("tutorial_complete", "game", game);
    }

    public static void onEventFirebaseUnlockAchievement(String achievementId) {
        onEventFirebase("unlock_achievement", "achievement_id", achievementId);
    }

    public static void onLevelStart(String levelId) {
        onEventFirebase("level_start", "level", levelId);
    }

    public static void onLevelFinish(String levelId) {
        onEventFirebase("level_finish", "level", levelId);
    }

    public static void onLevelFail(String levelId) {
        onEventFirebase("level_fail", "level", levelId);
    }

    private static final Map<String, Long> eventStarts = new HashMap<>();

    /** Starts timing the event: its next onNewEvent carries "_duration_ms". */
    public static void onNewEventDurationStart(String eventId) {
        synchronized (eventStarts) {
            eventStarts.put(eventId, System.currentTimeMillis());
        }
    }

    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        HashMap<String, Object> map = params == null ? new HashMap<String, Object>() : params;
        Long start;
        synchronized (eventStarts) {
            start = eventStarts.remove(eventId);
        }
        if (start != null) {
            map.put("_duration_ms", System.currentTimeMillis() - start);
        }
        ProcessManager.onEvent(eventId, map);
    }

    /** Sends the event only the first time in the app's life. */
    public static void onNewEventOnlyOnce(String eventId) {
        onNewEventOnlyOnce(eventId, null);
    }

    /** The page shown from onPageStart to onPageEnd goes out as "page_view" with its time. */
    public static void onPageStart(String pageId) {
        onNewEventDurationStart("page_" + pageId);
    }

    public static void onPageEnd(String pageId) {
        Long start;
        synchronized (eventStarts) {
            start = eventStarts.remove("page_" + pageId);
        }
        if (start != null) {
            onEventFirebase("page_view", "page", pageId, "_duration_ms", System.currentTimeMillis() - start);
        }
    }

    private static boolean appLoadingComplete = false;

    /** The app finished loading into the game: "app_loading_complete" goes out once. */
    public static synchronized void setAppLoadingComplate() {
        if (!appLoadingComplete) {
            appLoadingComplete = true;
            onEventFirebase("app_loading_complete", "_duration_ms",
                    android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime());
        }
    }

    /** 1 makes the status bar's text dark (for a light bar), anything else light. */
    public static void setStatusBarFontColor(Activity activity, int color) {
        android.view.WindowInsetsController controller = activity.getWindow().getInsetsController();
        if (controller != null) {
            int light = android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            controller.setSystemBarsAppearance(color == 1 ? light : 0, light);
        }
    }

    /** Shares a text and link through the system's share sheet. */
    public static void shareAppBySys(Context context, String title, String content, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? content : content + " " + url);
        startChooser(context, intent, title);
    }

    /** Shares a picture file, with its text and link, through the system's share sheet. */
    public static void shareImageBySys(Context context, String title, String content, String url, String imgFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? content : content + " " + url);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, new File(imgFile)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Logger.LogE(TAG, "share: " + e.getMessage());
        }
    }

    /** Opens the app's page in the system settings. */
    public static void showPreferences(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.LogE(TAG, "showPreferences: " + e.getMessage());
        }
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
