/*
 * Sets up the SDK pieces in a fixed order when the process starts, then serves as a static front
 * for app facts and settings. onCreate stores the instance in a static field before anything else,
 * and many static readers go through that field or through UserAppHelper, DevicesUtils, AppUtils
 * and the other utils. String and int parameters live in one of two stores: the SharedPreferences
 * given to setAppParams once one is set, otherwise SharedPreferencesUtil. Each getSharePrefParam
 * and setSharePrefParam method makes that same choice. The activity tracker registered at start-up
 * later feeds getMainAct and getLastGoBackDu.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import app.onlineconfig.RemoteConfigHelper;

import com.common.common.utils.ActivityLifecycleTracker;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.PushManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.workmanager.WorkExecutor;
import com.sdk.common.SdkConstantReader;
import router.core.RouteRegistry;

import analytics.IdStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import java.util.concurrent.ExecutorService;

/**
 * The app: its start sets up the SDK (UserAppHelper), the build constants and the activity
 * tracker. Its statics are the app facts the game and the SDK read, mostly through UserAppHelper
 * and the utils.
 */
public class UserApp extends Application {
    private static final String TAG = "COM-UserApp";
    /**
     * Set once in onCreate; until then curApp returns null, getAndroidId returns "" and
     * isDevVersion returns false.
     */
    private static UserApp app;
    /**
     * Starts true, and only setAllowShowInter changes it.
     */
    private static boolean allowShowInter = true;
    /**
     * Null until setAppParams is called; while null, every parameter read and write falls back to
     * SharedPreferencesUtil.
     */
    private static SharedPreferences appParams;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the helper's init, and any static it calls, can reach the app
        // through curApp.
        app = this;
        // Constants are read during init, and sdk.config can only be read once the app is set.
        SdkConstantReader.init();
        UserAppHelper.getInstance().init(this);
        SdkConstantReader.init();
        // The remote-config sync starts with the app.
        RemoteConfigHelper.startSync(this);
        // Every provider is registered at the start.
        RouteRegistry.getInstance();
        // Registered last, with the app as context; getMainAct and getLastGoBackDu later read the
        // same tracker through its no-argument getInstance.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance(this));
    }

    public static UserApp curApp() {
        return app;
    }

    public static void LogD(String msg) {
        Logger.LogD(msg);
    }

    public static void LogD(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    public static void LogE(String msg) {
        Logger.LogE(msg);
    }

    public static void LogE(String tag, String msg) {
        Logger.LogE(tag, msg);
    }

    /** The manifest meta-data value, "" when absent. */
    public static String getAndroidValueStatic(String key) {
        return AppUtils.getAndroidValue(key);
    }

    public static String getAppChannelStatic() {
        return UserAppHelper.getAppChannel();
    }

    /** The channel id the game set, 0 before that. */
    public static int getAppChannelIdStatic() {
        // The channel id goes through SharedPreferencesUtil directly, so setAppParams never moves
        // it to the other store.
        return SharedPreferencesUtil.getInstance().getInt("app_channel_id", 0);
    }

    public static void setAppChannelIdStatic(int id) {
        SharedPreferencesUtil.getInstance().setInt("app_channel_id", id);
    }

    public static String getAppKey() {
        return UserAppHelper.getAppKey();
    }

    public static AppType getAppType() {
        return AppConfig.appType;
    }

    /** The build's version type (manifest meta-data APP_VER_TYPE), "" when none. */
    public static String getAppVerType() {
        return AppUtils.getAndroidValue("APP_VER_TYPE");
    }

    /** The game's design mode (manifest meta-data DESIGN_MODE), 0 when none. */
    public static int getDesignMode(Context context) {
        try {
            // A missing or non-numeric value throws NumberFormatException and gives 0: "" gives 0,
            // "2" gives 2, "2a" gives 0.
            return Integer.parseInt(AppUtils.getAndroidValue("DESIGN_MODE"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The game's mode name (manifest meta-data APP_MODE), "" when none. */
    public static String getMode() {
        return AppUtils.getAndroidValue("APP_MODE");
    }

    public static boolean isDebugVersion() {
        return UserAppHelper.isLogEnabled();
    }

    /** A development build: the app is debuggable. */
    public static boolean isDevVersion() {
        // Tests the FLAG_DEBUGGABLE bit of the app's flags; before onCreate there is no app and
        // the answer is false.
        return app != null && (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static long getFirstInstallTime() {
        return UserAppHelper.getFirstInstallTime();
    }

    public static String getIMEI() {
        return DevicesUtils.getIMEI();
    }

    public static String getIMSI() {
        return DevicesUtils.getIMSI();
    }

    public static String getAndroidId() {
        return app == null ? "" : Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(boolean withSign) {
        return DevicesUtils.getUserIdentifier(withSign);
    }

    public static String getUUID() {
        return DevicesUtils.getDeviceUuid(app);
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getMacAddress(context);
    }

    public static String getOsLanguage(Context context) {
        return DevicesUtils.getSysLanguage(context);
    }

    public static String getOsCountryCode(Context context) {
        return DevicesUtils.getCountryCode(context);
    }

    /** The app's language with its country, such as "zh_CN". */
    public static String getAppLanguage(Context context) {
        return LocaleUtils.getInstance().getLanguage(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isRootSystem() {
        return UserAppHelper.isRootDevice();
    }

    public static String getGameId() {
        // Read through getSharePrefParamValue, so the id comes from appParams once that is set,
        // else from SharedPreferencesUtil, and is "" when the key is absent.
        return getSharePrefParamValue(app, "GameID", "");
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return ChannelUtils.getInstance().getVersion(context);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            // Any failure, such as the package not being found, gives 0 instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean checkInstallPkg(Context context, String pkg) {
        try {
            // Only the lookup's success matters: a package the package manager cannot find throws,
            // which gives false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Activity getTopAct() {
        return UserAppHelper.getTopActivity();
    }

    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }

    /** False after the game left for the game centre or the photo picker, until it is back. */
    public static boolean isAllowShowInter() {
        return allowShowInter;
    }

    /** The store the app's parameters (getSharePrefParam...) are kept in from now on. */
    public static void setAppParams(SharedPreferences params) {
        // Values written earlier stay in SharedPreferencesUtil and are not copied over, so after
        // the switch a read of such a key gives the default.
        appParams = params;
    }

    public static String getSharePrefParamValue(Context context, String key, String def) {
        if (appParams != null) {
            return appParams.getString(key, def);
        }
        // Without appParams, the read goes to SharedPreferencesUtil with the caller's context and
        // default.
        return SharedPreferencesUtil.getInstance().getString(context, key, def);
    }

    public static void setSharePrefParamValue(Context context, String key, String value) {
        if (appParams != null) {
            // apply writes to disk in the background, while reads through the same
            // SharedPreferences object see the value at once.
            appParams.edit().putString(key, value).apply();
        } else {
            SharedPreferencesUtil.getInstance().setString(context, key, value);
        }
    }

    public static void showToast(Context context, String msg) {
        PushManager.getInstance().showToast(context, msg);
    }

    public static void showToastInThread(Context context, String msg, boolean longTime) {
        PushManager.getInstance().showMessage(context, msg, longTime);
    }

    /** Re-reads the build's global parameters: the constants, sdk.config and the channel config. */
    public static void initGlobalParams() {
        // Constants first, then the channel config, which is initialised with the app that
        // onCreate stored.
        SdkConstantReader.init();
        ChannelConfig.getInstance().init(app);
    }

    /** Gives the user the default properties (channel, version, first version) it lacks. */
    public static void initDefUserProps() {
        try {
            // Keys already in the user properties keep their values; only the missing ones go into
            // defaults. Example: with "channel" already present, defaults holds just app_version
            // and install_version. When all three exist, "{}" is still passed to
            // saveUserProperties.
            Map<String, Object> props = IdStore.getUserProps();
            JSONObject defaults = new JSONObject();
            putIfAbsent(props, defaults, "channel", UserAppHelper.getAppChannel());
            putIfAbsent(props, defaults, "app_version", getVersionName(app));
            putIfAbsent(props, defaults, "install_version", BaseGameHelper.getInstallVersion(app));
            IdStore.saveUserProperties(defaults.toString());
        } catch (JSONException e) {
            Logger.LogE(TAG, "initDefUserProps: " + e.getMessage());
        }
    }

    private static void putIfAbsent(Map<String, Object> props, JSONObject defaults, String key, String value) throws JSONException {
        // containsKey counts a key mapped to null as present, so such a key gets no default.
        if (!props.containsKey(key)) {
            defaults.put(key, value);
        }
    }

    public static void killProcess() {
        UserAppHelper.killAppProcesses(app);
    }

    public String getAppChannel() {
        return UserAppHelper.getAppChannel();
    }

    public String getChannelLocal() {
        return ChannelConfig.getInstance().getLocal();
    }

    public Activity getMainAct() {
        // When the tracker holds no main activity, the top activity UserAppHelper keeps is used
        // instead.
        Activity main = ActivityLifecycleTracker.getInstance().getMainAct();
        return main != null ? main : getTopAct();
    }

    public ExecutorService getThreadPool() {
        return WorkExecutor.getExecutor();
    }

    public int getSharePrefParamIntValue(String key, int def) {
        if (appParams != null) {
            return appParams.getInt(key, def);
        }
        // Same store choice as the string methods, with the app itself as the context.
        return SharedPreferencesUtil.getInstance().getInt(this, key, def);
    }

    public void setSharePrefParamIntValue(String key, int value) {
        if (appParams != null) {
            appParams.edit().putInt(key, value).apply();
        } else {
            SharedPreferencesUtil.getInstance().setInt(this, key, value);
        }
    }

    /**
     * The instance forms pass the app itself as the context to the static forms.
     */
    public String getSharePrefParamValue(String key, String def) {
        return getSharePrefParamValue(this, key, def);
    }

    public void setSharePrefParamValue(String key, String value) {
        setSharePrefParamValue(this, key, value);
    }

    /** Seconds the app last spent in the background. */
    public int getLastGoBackDu() {
        // The tracker's duration is divided by 1000 with long integer division and then cast, so
        // 2999 gives 2 seconds.
        return (int) (ActivityLifecycleTracker.getInstance().getLastBackgroundDuration() / 1000);
    }

    /** The game's first scene is up: the app counts as started. */
    public void onAppInGame() {
        UserAppHelper.setReady();
    }

    public void openApp(String pkg) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        // A null launch intent means the package is not installed or has no launcher entry;
        // nothing is started then.
        if (intent == null) {
            Logger.LogD(TAG, "not installed: " + pkg);
            return;
        }
        // The caller here is an Application, not an Activity, so the launched activity needs its
        // own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void exitApp() {
        UserAppHelper.getInstance().exitApp();
    }
}
