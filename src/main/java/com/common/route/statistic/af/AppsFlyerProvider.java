/*
 * A single event call that sends an event id and a value map, together with a context.
 */
package com.common.route.statistic.af;

import android.content.Context;

import java.util.Map;

import provider.RouteProvider;

/**
 * AppsFlyer event log.
 */
public interface AppsFlyerProvider extends RouteProvider {

    void logEvent(Context context, String eventId, Map<String, Object> eventValues);
}
