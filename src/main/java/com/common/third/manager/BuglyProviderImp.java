/*
 * Wires the Bugly crash reporter into the app's BuglyProvider route and attaches device, install
 * and game-state details to every crash it reports. initBugly must run first: it caches device and
 * install values, builds the reporting strategy and registers a crash callback. When a crash
 * arrives, that callback sends an app_exception event, then returns a map of the cached values
 * plus any extras the game stored through setExceptionExtrasFromGameStatic. Those extras live in a
 * shared concurrent map that is emptied after each crash.
 */
package com.common.third.manager;

import stats.GameNameHelper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.net.NetworkUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.PushManager;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.ApkUtils;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.MemoryUtils;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class BuglyProviderImp implements BuglyProvider {

    /**
     * Set by the crash callback and never reset, so once any crash has been handled it stays true
     * for this instance.
     */
    private boolean isHappenException;
    private boolean isBuglyInit;
    private String mDeviceId;
    private String mSysLanguage;
    private String mCountryCode;
    private String mInstallVer;
    private String mInstallTime;
    private String mNetwork;
    /**
     * Game-supplied key/value pairs, each value prefixed with its capture time; held until the
     * next crash merges them into its report.
     */
    private ConcurrentHashMap<String, String> gameExceptionExtrasMap = new ConcurrentHashMap<>();

    /**
     * Uses a fixed zone so the install time and extras timestamps read the same whatever zone the
     * device is set to.
     */
    private String formatTimeToAsia(long timeStamp) {
        return AppUtils.formatTime(timeStamp, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    private void initUserData(Context context) {
        // With no context the cached fields stay null, and the crash callback later puts those
        // nulls into its map.
        if (context == null) {
            return;
        }
        mDeviceId = DevicesUtils.getDeviceId();
        mSysLanguage = DevicesUtils.getSysLanguage(context);
        mCountryCode = DevicesUtils.getCountryCode(context);
        mInstallVer = ApkUtils.getInstance().getInstallVersion(context);
        mInstallTime = formatTimeToAsia(ApkUtils.getInstance().getInstallTime(context));
        mNetwork = NetworkUtils.getNetworkType(context);
    }

    @Override
    public void initBugly(Context context) {
        // Guards against a second init; the flag only becomes true after a non-empty ID is found,
        // so a call made without an ID can be retried.
        if (isBuglyInit) {
            Logger.LogE("COM-BuglyProvider", "重复初始化Bugly!");
            return;
        }
        String buglyId = ConstantReader.getAdsContantValueString("BUGLY_ID", "");
        if (!TextUtils.isEmpty(buglyId)) {
            // Set before the rest of the setup runs, so an exception later in this block still
            // blocks any further attempt.
            isBuglyInit = true;
            initUserData(context);

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context); //设置用户信息
            strategy.setAppChannel(ChannelConfig.getInstance().getChannel());//设置渠道
            strategy.setDeviceModel(android.os.Build.MODEL);//设置设备型号
            strategy.setDeviceID(mDeviceId);

            boolean loadAllInfo = GameNameHelper.getInstance().isLoadAllInfo();
            Logger.LogD("CrashReport", "bugly isLoadAllInfo..>" + loadAllInfo);
            // The same flag drives ANR trace capture here and all-thread stack capture after init.
            strategy.setEnableCatchAnrTrace(loadAllInfo);
            strategy.setEnableRecordAnrMainStack(loadAllInfo);

            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                              String errorMessage, String errorStack) {
                    isHappenException = true;
                    // The analytics event is sent before the extras map is built, so it goes out
                    // even if building the map fails.
                    onNewEventCrash(crashType, errorType, errorMessage, errorStack);
                    ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                    map.put("sys_language", mSysLanguage);
                    map.put("country", mCountryCode);
                    map.put("install_ver", mInstallVer);
                    map.put("install_time", mInstallTime);
                    map.put("network", mNetwork);
                    map.put("game_name", GameNameHelper.getInstance().getGameName());
                    map.put("mode_name", GameNameHelper.getInstance().getModeName());
                    map.put("mode_level", String.valueOf(GameNameHelper.getInstance().getModeLevel()));
                    // 设置游戏运行状态到map
                    map.putAll(gameExceptionExtrasMap);
                    Logger.LogD("CrashReport", map.toString());
                    // Clearing here ties each extra to one crash only; values set after this point
                    // wait for the next one.
                    gameExceptionExtrasMap.clear();
                    return map;
                }
            });

            //统计APP
            CrashReport.initCrashReport(context, buglyId, UserAppHelper.isLogEnabled(), strategy);
            CrashReport.setUserId(mDeviceId);
            CrashReport.setAllThreadStackEnable(context, loadAllInfo, loadAllInfo);
            Logger.LogD("COM-BuglyProvider", "初始化Bugly,BuglyID：" + buglyId + ", 用户ID：" + mDeviceId);
        } else {
            // Without an ID nothing is set up; the message only alerts whoever runs the build.
            PushManager.getInstance().showMessage(context, "注意！！！！！未填写BuglyId！！！！");
        }
    }

    private void onNewEventCrash(int crashType, String errorType, String errorMessage, String errorStack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("exception_type", crashType);
        map.put("device_low_memory", MemoryUtils.isLowMemory(UserAppHelper.getInstance().getAppContext()));
        // The raw value is divided by 1024 twice before the int cast, e.g. 4294967296 becomes
        // 4096.
        map.put("device_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.getInstance().getAppContext()) / 1024 / 1024));
        map.put("device_avail_memory_size", (int) (DevicesUtils.getAvailMemory(UserAppHelper.getInstance().getAppContext()) / 1024 / 1024));
        map.put("game_name", GameNameHelper.getInstance().getGameName());
        map.put("mode_name", GameNameHelper.getInstance().getModeName());
        // Sent as an int here, while the crash map stores the same value as a string.
        map.put("mode_level", GameNameHelper.getInstance().getModeLevel());
        ProcessManager.reportEvent("app_exception", map);
    }

    @Override
    public boolean isHappenException() {
        return isHappenException;
    }

    @Override
    public void postCatchedException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    @Override
    public void reportActiveEvent(String eventId, Map map) {
        BuglyProvider.super.reportActiveEvent(eventId, map);
    }

    @Override
    public void reportException(int crashType, String errorType, String errorMessage, String errorStack, boolean quit) {
        // Only logs the call; none of its arguments reach the crash reporter.
        Logger.LogD("COM-BuglyProvider", "reportException call ");
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String key, String msg) {
        long time = System.currentTimeMillis();
        // Storing the same key again replaces the earlier value, e.g. key "stage" with msg "boss"
        // becomes "<formatted time>:boss".
        gameExceptionExtrasMap.put(key, formatTimeToAsia(time) + ":" + msg);
    }
}
