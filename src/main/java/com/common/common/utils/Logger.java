package com.common.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log: debug lines show only while logging is on (a debuggable build, or
 * {@link #setShowLog(boolean)}), errors always.
 */
public class Logger {
    private static final String DEFAULT_TAG = "COM-SDK";
    private static volatile boolean showLog;

    public static void init(Application app) {
        if (app != null && app.getApplicationInfo() != null) {
            showLog = showLog || (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void LogD(String msg) {
        LogD(DEFAULT_TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogI(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String msg) {
        LogE(DEFAULT_TAG, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** A line that shows whatever the log switch says. */
    public static void noRemoveLogD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
