/*
 * Acts as the app-wide singleton that wires up shared services when the process starts and tracks
 * launcher tasks, exit state and saved app info. init must run first with the Application, because
 * most static helpers here reach it through getApplication and would otherwise pass null along.
 * Launcher tasks are registered, then marked finished; each finish call checks the whole status
 * map and notifies the listeners once every task is done. Most static methods are thin deprecated
 * forwards to utility singletons and shared preferences. exitApp ends the process after flagging
 * the exit, so later saveAppInfo calls do nothing.
 */
package com.common.common;

import report.NetworkStats;
import report.SdkHelper;

import startup.AppInitializer;

import app.onlineconfig.RemoteConfigHelper;

import monitor.ThreadInfoCallback;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.store.CMStore;
import com.common.common.store.CMStoreCallback;
import com.common.common.utils.ActivityLifecycleTracker;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.EventSender;
import com.common.common.utils.FileUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.PushManager;
import com.common.common.utils.AppCache;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ChannelInfo;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.ApkUtils;
import com.common.common.utils.ChannelConfig;
import com.common.common.workmanager.WorkExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class UserAppHelper {
    /**
     * Static, so it is shared by the whole process; it is set the first time attachContext runs.
     */
    protected static boolean appStarted;
    /**
     * Set only by exitApp and cleared by resetExiting; isAppExiting reads it once an Application
     * is present.
     */
    protected static boolean exiting;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UserAppHelper instance;
    private static boolean ready;
    public static String appTag;
    public static String topActivityName = "";
    private boolean enabled = true;
    protected boolean restored = false;
    private boolean verbose = false;
    protected boolean foreground;
    private List<TaskListener> taskListeners;
    protected android.content.Context appContext = null;
    /**
     * Maps each registered launcher task name to whether it has finished; isLauncherTaskFinished
     * requires every value to be true.
     */
    private Map<String, Boolean> taskStatus = new HashMap();
    private Application application = null;

    public interface TaskListener {
        void onComplete();
    }

    /**
     * Tasks that run on every launch always start unfinished. Other tasks restore their finished
     * flag from preferences under the "dbt_launcher_task_" prefix, so a task finished in an
     * earlier launch counts as done straight away. Registering the same name again overwrites its
     * earlier status.
     */
    public void registerLauncherTask(String taskName, boolean everyLaunch) {
        boolean taskFinish = false;
        if (!everyLaunch) {
            taskFinish = SharedPreferencesUtil.getInstance().getBoolean(getApplication(), "dbt_launcher_task_" + taskName, false);
        }
        this.taskStatus.put(taskName, taskFinish);
        logInfo("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ",是否完成:" + taskFinish + ")");
    }

    public void finishLauncherTask(String taskName, boolean everyLaunch) {
        // Does nothing if the task is already marked finished, so a repeated finish call cannot
        // notify the listeners twice. A name that was never registered is added as finished.
        if (!this.taskStatus.containsKey(taskName) || !this.taskStatus.get(taskName).booleanValue()) {
            this.taskStatus.put(taskName, true);
            // Only tasks that do not run on every launch are persisted, which is what lets
            // registerLauncherTask skip them on the next launch.
            if (!everyLaunch) {
                SharedPreferencesUtil.getInstance().setBoolean(getApplication(), "dbt_launcher_task_" + taskName, true);
            }
            logInfo("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ")");
            // Example: with tasks A and B registered and A finished, finishing B makes every
            // status true, so the listeners run on this thread. Finishing A alone would not notify
            // them.
            if (isLauncherTaskFinished()) {
                notifyTaskListeners();
            }
        }
    }

    /** The listener hears when the last launcher task finishes, on the thread that finishes it. */
    public void addTaskListener(TaskListener listener) {
        if (this.taskListeners == null) {
            this.taskListeners = new CopyOnWriteArrayList<>();
        }
        this.taskListeners.add(listener);
    }

    /**
     * Returns true when no launcher task is registered or all registered tasks are finished.
     */
    public boolean isLauncherTaskFinished() {
        // An empty map counts as finished, so calling notifyTaskListeners before any registration
        // would fire the listeners.
        if (this.taskStatus.size() == 0) {
            logInfo("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }
        for (Map.Entry<String, Boolean> entry : this.taskStatus.entrySet()) {
            // A null status counts as unfinished. The loop stops at the first unfinished task and
            // logs only that one.
            if (entry.getValue() != null && entry.getValue()) {
                continue;
            }
            if (entry.getKey() != null) {
                logInfo("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
            }
            return false;
        }
        return true;
    }

    public void notifyTaskListeners() {
        // Read into a local because the list is created lazily; a null reference means no listener
        // has been added yet.
        List<TaskListener> list = this.taskListeners;
        if (list != null) {
            for (TaskListener listener : list) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }

    public void saveAppInfo() {
        // Skipped while exiting or before init, because isAppExiting returns true whenever no
        // Application is set.
        if (!isAppExiting()) {
            AppCache.getInstance().saveAppInfo(getApplication());
            logDebug("保存应用信息了");
        }
    }

    public void restoreAppInfo() {
        // Restores at most once for each instance; later calls return without touching the cache.
        if (!this.restored) {
            AppCache.getInstance().restoreAppInfo(getApplication());
            this.restored = true;
            logDebug("还原应用信息了");
        }
    }

    public void deleteAppInfo() {
        AppCache.getInstance().deleteAppInfo(getApplication());
    }

    public static void setReady() {
        ready = true;
    }

    /**
     * Reports the flag set by setReady, not the appStarted flag that attachContext sets.
     */
    public static boolean isAppStarted() {
        return ready;
    }

    public static boolean isAppExiting() {
        // With no Application yet, init has not run, so callers treat the app as unusable, just as
        // if it were exiting.
        if (getApplication() == null) {
            return true;
        }
        return exiting;
    }

    public void resetExiting() {
        exiting = false;
    }

    public static UserAppHelper getInstance() {
        // First check without the lock keeps later calls cheap; the second check inside the lock
        // stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (UserAppHelper.class) {
                if (instance == null) {
                    instance = new UserAppHelper();
                }
            }
        }
        return instance;
    }

    public static Application getApplication() {
        // Returns null until init has run.
        return getInstance().application;
    }

    @Deprecated
    public static void logInfo(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    @Deprecated
    public static void logDebug(String msg) {
        Logger.LogD("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void logError(String msg) {
        Logger.LogE("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static boolean isShowLog() {
        return Logger.isShowLog();
    }

    @Deprecated
    public static boolean isAppInForeground() {
        return ActivityLifecycleTracker.getInstance(getApplication()).isAppForeground();
    }

    public static void setAppType(AppType appType) {
        AppConfig.appType = appType;
    }

    public static boolean isLogEnabled() {
        return AppConfig.debug;
    }

    @Deprecated
    public static String getAppName() {
        return AppUtils.getAppName(getApplication());
    }

    public static String getAppChannel() {
        return ChannelInfo.getInstance().getAppChannel();
    }

    @Deprecated
    public static String getAppKey() {
        return ChannelConfig.getInstance().getAppKey();
    }

    @Deprecated
    public static String getSdkVersion() {
        return AppUtils.getSdkVersion();
    }

    @Deprecated
    public static String getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    @Deprecated
    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance(getApplication()).getTopActivity();
    }

    @Deprecated
    public static List<Activity> getActivityList() {
        return ActivityLifecycleTracker.getInstance(getApplication()).getActivityList();
    }

    public static String getAppTypeName() {
        return AppConfig.appType.name;
    }

    @Deprecated
    public static void setDebugMode(boolean debug) {
        AppUtils.setDebugMode(debug);
    }

    @Deprecated
    public static String getDeviceUuid(Context context) {
        return DevicesUtils.getDeviceUuid(context);
    }

    @Deprecated
    public static void setUserId(String userId) {
        AppCache.getInstance().setUserId(userId);
    }

    @Deprecated
    public static void setPushAlias(Context context, String alias) {
        PushManager.getInstance().setPushAlias(context, alias);
    }

    @Deprecated
    public static void clearPushAlias(Context context, String alias) {
        PushManager.getInstance().clearPushAlias(context, alias);
    }

    @Deprecated
    public static void setDeviceFlag(Context context, String key, boolean flag) {
        PushManager.getInstance().setDeviceFlag(context, key, flag);
    }

    @Deprecated
    public static void setPushId(String id) {
        PushManager.getInstance().setPushId(id);
    }

    @Deprecated
    public static void handleIntent(Intent intent) {
        AppCache.getInstance().handleIntent(intent);
    }

    @Deprecated
    public static void setPrivacyAgreed(boolean isOK) {
        SdkHelper.setPrivacyAgreed(isOK);
    }

    @Deprecated
    public static String getDeviceId() {
        return DevicesUtils.getDeviceId();
    }

    @Deprecated
    public static String getDeviceModel(Context context) {
        return DevicesUtils.getDeviceModel(context);
    }

    @Deprecated
    public static String getLoginToken() {
        return AppCache.getInstance().getLoginToken();
    }

    @Deprecated
    public static Map<String, Object> getCacheMap(String cacheName) {
        return AppCache.getInstance().getCacheMap(cacheName);
    }

    @Deprecated
    public static int getInt2(String pName, int defaultValue) {
        return SharedPreferencesUtil.getInstance().getInt(getApplication(), pName, defaultValue);
    }

    @Deprecated
    public static void putInt(String pName, int value) {
        SharedPreferencesUtil.getInstance().setInt(getApplication(), pName, value);
    }

    @Deprecated
    public static String getString2(String pName, String defaultValue) {
        return SharedPreferencesUtil.getInstance().getString(getApplication(), pName, defaultValue);
    }

    @Deprecated
    public static void putString(String pName, String value) {
        SharedPreferencesUtil.getInstance().setString(getApplication(), pName, value);
    }

    @Deprecated
    public static boolean getBoolean2(String pName, boolean defaultValue) {
        return SharedPreferencesUtil.getInstance().getBoolean(getApplication(), pName, defaultValue);
    }

    @Deprecated
    public static void putBoolean(String pName, boolean value) {
        SharedPreferencesUtil.getInstance().setBoolean(getApplication(), pName, value);
    }

    @Deprecated
    public static String getCachePath(Context context) {
        return FileUtils.getCachePath(context);
    }

    @Deprecated
    public static String getVersionName() {
        return ChannelConfig.getInstance().getChannelName();
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FileUtils.getFileUri(context, file);
    }

    @Deprecated
    public static int getApkVersionCode(Context context, File apkFile) {
        return ApkUtils.getInstance().getApkVersionCode(context, apkFile);
    }

    @Deprecated
    public static long getFirstInstallTime() {
        return ApkUtils.getInstance().getFirstInstallTime(getApplication());
    }

    @Deprecated
    public static boolean isRootDevice() {
        return DevicesUtils.isRootDevice();
    }

    @Deprecated
    public static ExecutorService getExecutor() {
        return WorkExecutor.getExecutor();
    }

    public static String getImei(Context context) {
        return DevicesUtils.getImei(context);
    }

    @Deprecated
    public static String getNetworkInfo(boolean andVpn) {
        return DevicesUtils.getNetworkInfo(andVpn);
    }

    @Deprecated
    public static String getChannelId(Context context) {
        return ChannelUtils.getInstance().getChannelId(context);
    }

    @Deprecated
    public static void sendEvent(Context context, String eventType, String eventValue) {
        EventSender.getInstance().sendEvent(context, eventType, eventValue);
    }

    @Deprecated
    public static void reportError(String error) {
        BaseGameHelper.reportError(getApplication(), error);
    }

    /**
     * The Application is stored before any other step so that helpers called during setup can get
     * it through getApplication. The Volley interceptor is registered last, after channel, config
     * and encryption setup.
     */
    public void init(Application application) {
        this.application = application;
        initCMStore(application);
        Logger.init(this.application);
        initWorkManager();
        // Re-applies the channel that ChannelInfo already reports, now bound to the Application.
        ChannelInfo.setup(this.application, ChannelInfo.getInstance().getAppChannel());
        ChannelConfig.getInstance().init(this.application);
        AppInitializer.init(this.application);
        initApisixEncryption();
        VolleySingleton.registerIntercepter(new RequestIntercepter() {
            @Override
            public boolean isRequestOnIntercept(String url, String tag) {
                NetworkStats stats = NetworkStats.getInstance();
                if (stats.isAloneNet()) {
                    List<String> tags = stats.getInterceptTags();
                    if (tag != null && tag.equals("remotecfg")) {
                        Logger.LogD("COM-UserAppHelper", "CONFIG URL = " + url);
                        if (url.contains("appUpgrade")) {
                            return false;
                        }
                    }
                    if (tag != null && tags.contains(tag)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void networkOnStart(String url, String tag, String body) {
                String str = body;
                NetworkStats stats = NetworkStats.getInstance();
                // Null or empty bodies are replaced with an empty string before they reach
                // NetworkStats, and every network callback below does the same.
                if (TextUtils.isEmpty(body)) {
                    str = "";
                }
                stats.onStart(url, str, tag);
            }

            @Override
            public void networkOnFail(String url, String tag, String failReason, int duration, String body) {
                String str = body;
                NetworkStats stats = NetworkStats.getInstance();
                if (TextUtils.isEmpty(body)) {
                    str = "";
                }
                stats.onFail(url, str, tag, failReason, duration);
            }

            @Override
            public void networkOnTimeoutFail(String url, String tag, String failReason, int duration, String body) {
                String str = body;
                NetworkStats stats = NetworkStats.getInstance();
                if (TextUtils.isEmpty(body)) {
                    str = "";
                }
                // Unlike the other callbacks, this stats call takes no tag argument.
                stats.onTimeoutFail(url, str, failReason, duration);
            }

            @Override
            public boolean isNetworkReachable() {
                // Always reports the network as reachable, so this interceptor never makes Volley
                // treat the network as down.
                return true;
            }

            @Override
            public void networkOnSuccess(String url, String tag, int duration, String response) {
                String str = response;
                NetworkStats stats = NetworkStats.getInstance();
                if (TextUtils.isEmpty(response)) {
                    str = "";
                }
                stats.onSuccess(url, str, tag, duration);
            }

            @Override
            public void networkOnCodeFail(String url, String tag, String failReason, String code, int duration, String body) {
                String str = body;
                NetworkStats stats = NetworkStats.getInstance();
                if (TextUtils.isEmpty(body)) {
                    str = "";
                }
                stats.onCodeFail(url, str, tag, failReason, code, duration);
            }
        });
    }

    /**
     * Kills only processes whose name exactly equals the package name, so processes with a
     * suffixed name are left running. A null context, an empty process list or any exception
     * leaves the process list untouched; exceptions are printed and swallowed.
     */
    public static void killAppProcesses(Context context) {
        if (context != null) {
            try {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                List<ActivityManager.RunningAppProcessInfo> list = null;
                if (!(processInfoList == null || processInfoList.isEmpty())) {
                    list = processInfoList;
                }
                if (list != null) {
                    List<Integer> tasklist = new ArrayList<>();
                    String packageName = context.getPackageName();
                    for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                        if (appProcess.processName.equals(packageName)) {
                            tasklist.add(Integer.valueOf(appProcess.pid));
                        }
                    }
                    for (int pid : tasklist) {
                        // A pid of 0 is skipped and never passed to killProcess.
                        if (pid != 0) {
                            Logger.LogD("COM-BaseActivity", "killProcess：" + pid);
                            android.os.Process.killProcess(pid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here. Saved info is deleted and the close events are sent while the
     * Application is still usable. Then exiting is set, so any saveAppInfo call made during
     * shutdown does nothing and cannot write the deleted info back. Finally the matching processes
     * are killed and the VM exits.
     */
    public void exitApp() {
        logDebug("app exit..");
        getInstance().deleteAppInfo();
        BaseGameHelper.onEvent("app", "app_close");
        BaseGameHelper.onNewEvent("app_close");
        ProcessManager.onAppExit(getApplication());
        exiting = true;
        killAppProcesses(getApplication());
        System.exit(0);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isRestored() {
        return this.restored;
    }

    public android.content.Context getAppContext() {
        return this.appContext;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public static void setDbtCertificationInfo(int status) {
        // Stored in preferences through the Application, so it only works after init.
        putInt("DBTCertificationInfo", status);
    }

    public static int getDbtCertificationInfo() {
        // Returns -2 when no value has been stored yet.
        return getInt2("DBTCertificationInfo", -2);
    }

    public static void setAppDebugStatic(int key) {
        Logger.LogD("COM-UserAppHelper", "setAppDebugStatic---debug:" + key);
        putInt("COM-game-debug", key);
    }

    /**
     * Key 1 returns the stored debug value as it is. Key 3 returns 1 only when the stored value is
     * 1 and Logger shows logs. Any other key returns 0. Example: with 1 stored and logs hidden,
     * key 3 gives 0 and key 1 gives 1.
     */
    public static int getDebugLevel(int key) {
        int result = 0;
        if (key != 1) {
            if (key == 3 && getInt2("COM-game-debug", 0) == 1) {
                if (Logger.isShowLog()) {
                    result = 1;
                }
            }
        } else {
            result = getInt2("COM-game-debug", 0);
        }
        Logger.LogD("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + key + ",result:" + result);
        return result;
    }

    public void attachContext(android.content.Context context) {
        // The start message is logged only on the first call in the process; each later call just
        // replaces the stored context.
        if (!appStarted) {
            logDebug("app started...");
            appStarted = true;
        }
        this.appContext = context;
    }

    public void setTopActivity(Activity topActivity) {
        if (topActivity != null) {
            // Stores only the class name; a null activity keeps the previous name.
            topActivityName = topActivity.getClass().getName();
        }
    }

    private void initCMStore(final Context context) {
        CMStore.init(context, new CMStoreCallback() {
            @Override
            public void log(String tag, String msg) {
                // Logs go straight to the Android log, and only when AppConfig.debug is true.
                if (UserAppHelper.isLogEnabled()) {
                    Log.i(tag, msg);
                }
            }

            @Override
            public boolean isLogEnabled() {
                return UserAppHelper.isLogEnabled();
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }


    private void initWorkManager() {
        // The sampling rate comes from the remote "cmwm_samplingrate" parameter and is passed to
        // WorkExecutor as a raw string. Thread reports from the executor are sent on as
        // "cmwm_thread_info" events.
        String rate = RemoteConfigHelper.getOnlineParam("cmwm_samplingrate");
        WorkExecutor.start(isLogEnabled(), rate, new ThreadInfoCallback() {
            @Override
            public void onLog(String tag, String text) {
                Logger.LogD(tag, text);
            }

            @Override
            public void onThreadInfo(HashMap<String, Object> log) {
                SdkHelper.onEvent("cmwm_thread_info", log);
            }
        });
    }

    /**
     * 初始化apisix加密数据
     */
    private void initApisixEncryption() {
        // Encryption is set up unless the online parameter resolves to something other than 1; 1
        // is the fallback passed to ConfigUtils.toInt.
        int enableEncrypt = ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("enable_apisix_encrypt"), 1);
        if (enableEncrypt == 1) {
            // Each constant falls back to an empty string when it is not defined, and all three
            // are passed to Volley together.
            String publicKey = ConstantReader.getAdsContantValueString("APISIX_PUBLIC_KEY", "");
            String privateKey = ConstantReader.getAdsContantValueString("APISIX_KEY", "");
            String flag = ConstantReader.getAdsContantValueString("APISIX_APPID", "");
            VolleySingleton.initEncryptionData(flag, privateKey, publicKey);
        }
    }

    public static boolean isHuaweiAdsEnabled() {
        String channel = ChannelConfig.getInstance().getChannelName();
        // Reads the ads flag only when the channel name contains the fixed substring; every other
        // channel returns false without reading the constant.
        if (channel.contains("huawei")) {
            return ConstantReader.getAdsContantValueBool("HWAds", false);
        }
        return false;
    }
}
