// Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport.CrashReport).
// Instead of uploading, a report (type, error, message and the extras the app's callback returns)
// is written to the log under the tag "CrashReport".
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.TreeMap;

public class CrashReport {
    private static final String TAG = "CrashReport";
    public static final int CRASHTYPE_JAVA_CRASH = 0;
    public static final int CRASHTYPE_JAVA_CATCH = 1;

    private static UserStrategy strategy;
    private static String appId;
    private static String userId;

    public static class UserStrategy {
        private String appChannel;
        private String deviceModel;
        private String deviceId;
        private boolean catchAnrTrace;
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * In this stub the flag is only logged at init, and ANRs are never caught or reported; in
         * Bugly it turns on catching ANR traces.
         */
        public void setEnableCatchAnrTrace(boolean enable) {
            this.catchAnrTrace = enable;
        }

        public void setEnableRecordAnrMainStack(boolean enable) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }
    }

    public abstract static class CrashHandleCallback {
        /** @return extra key/values to send with the report */
        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                               String errorMessage, String errorStack);
    }

    public static synchronized void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(CRASHTYPE_JAVA_CRASH, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
        Log.i(TAG, "init appId=" + id + " debug=" + debug + " channel=" + userStrategy.appChannel
                + " model=" + userStrategy.deviceModel + " anr=" + userStrategy.catchAnrTrace);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * This stub only logs the flags; Bugly uses them to add every thread's stack to crash and ANR
     * reports.
     */
    public static void setAllThreadStackEnable(Context context, boolean crash, boolean anr) {
        Log.i(TAG, "all thread stacks crash=" + crash + " anr=" + anr);
    }

    public static void postCatchedException(Throwable e) {
        report(CRASHTYPE_JAVA_CATCH, e);
    }

    private static synchronized void report(int type, Throwable e) {
        if (strategy == null) {
            Log.w(TAG, "not initialized, report dropped: " + e);
            return;
        }
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        Map<String, String> extras = null;
        if (strategy.callback != null) {
            extras = strategy.callback.onCrashHandleStart(type, e.getClass().getName(), e.getMessage(), stack.toString());
        }
        Log.i(TAG, "report appId=" + appId + " user=" + userId + " device=" + strategy.deviceId + " type=" + type
                + " error=" + e.getClass().getName() + " message=" + e.getMessage()
                + " extras=" + (extras == null ? "{}" : new TreeMap<>(extras)));
    }
}
