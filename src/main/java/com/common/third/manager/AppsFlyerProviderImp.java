/*
 * Writes each event and its values to the debug log, then forwards the same context, id and map to
 * the AppsFlyer SDK's shared instance.
 */
package com.common.third.manager;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.common.common.utils.Logger;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

/**
 * Sends the game's events to AppsFlyer.
 */
public class AppsFlyerProviderImp implements AppsFlyerProvider {
    private static final String TAG = "COM-AppsFlyerProvider";

    @Override
    public void logEvent(Context context, String eventId, Map<String, Object> eventValues) {
        Logger.LogD(TAG, "logEvent eventId = " + eventId + ", eventValues = " + eventValues);
        AppsFlyerLib.getInstance().logEvent(context, eventId, eventValues);
    }
}
