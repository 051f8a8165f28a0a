/*
 * One entry point, startRecord, begins recording with the given context.
 */
package com.common.route.log;

import android.content.Context;

import provider.RouteProvider;

/**
 * Records the app's log.
 */
public interface LogRecordProvider extends RouteProvider {

    void startRecord(Context context);
}
