package com.common.common.utils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's event pipeline. Every event name with its parameters goes out here; the trailing ints
 * name the report targets the caller wants (none given: the default target 1).
 */
public class ProcessManager {
    private static final String TAG = "COM-Event";

    public static void onEvent(String eventId, Map<String, ?> params, int... targets) {
        Map<String, ?> map = params == null ? new HashMap<String, Object>() : params;
        StringBuilder to = new StringBuilder();
        if (targets == null || targets.length == 0) {
            to.append(1);
        } else {
            for (int t : targets) {
                to.append(to.length() == 0 ? "" : ",").append(t);
            }
        }
        Logger.LogD(TAG, "event " + eventId + " -> [" + to + "] " + map);
    }

    public static void logEvent(String eventId, Map<String, ?> params, int... targets) {
        onEvent(eventId, params, targets);
    }

    public static void logSimpleEvent(String eventId, Map<String, ?> params, int target) {
        onEvent(eventId, params, target);
    }

    public static void reportEvent(String eventId, Map<String, ?> params, int... targets) {
        onEvent(eventId, params, targets);
    }

    public static void reportNewEvent(String eventId, Map<String, ?> params, int... targets) {
        onEvent(eventId, params, targets);
    }

    public static void onAppExit(Application application) {
        Logger.LogD(TAG, "app exit: " + (application == null ? "" : application.getPackageName()));
    }
}
