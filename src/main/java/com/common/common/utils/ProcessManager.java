package com.common.common.utils;

import android.app.Application;

import com.common.common.UserAppHelper;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.HashMap;
import java.util.Map;

import router.core.RouteRegistry;

/**
 * The SDK's event pipeline. Every event name with its parameters goes out here; the trailing ints
 * name the report targets the caller wants (none given: the default target 1): 1 sends it to the
 * Firebase module, 4 to the AppsFlyer module (ad events go to both).
 */
public class ProcessManager {
    private static final String TAG = "COM-Event";
    /** Report targets: 1 the analytics module (Firebase), 4 the attribution module (AppsFlyer). */
    public static final int TARGET_FIREBASE = 1;
    public static final int TARGET_APPSFLYER = 4;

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
        for (int t : targets == null || targets.length == 0 ? new int[]{TARGET_FIREBASE} : targets) {
            if (t == TARGET_FIREBASE) {
                FirebaseProvider firebase = RouteRegistry.getInstance().getSingleRoute(FirebaseProvider.class);
                if (firebase != null) {
                    firebase.onEventMap(eventId, new HashMap<String, Object>(map));
                }
            } else if (t == TARGET_APPSFLYER) {
                AppsFlyerProvider appsFlyer = RouteRegistry.getInstance().getSingleRoute(AppsFlyerProvider.class);
                if (appsFlyer != null) {
                    appsFlyer.logEvent(UserAppHelper.getApplication(), eventId, new HashMap<String, Object>(map));
                }
            }
        }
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
