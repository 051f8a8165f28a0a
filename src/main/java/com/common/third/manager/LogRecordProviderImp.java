/*
 * Starts log recording by fetching the LogRecordManager instance for the given context and calling
 * startRecord with null.
 */
package com.common.third.manager;

import logrecord.LogRecordManager;

import android.content.Context;

import com.common.route.log.LogRecordProvider;

public class LogRecordProviderImp implements LogRecordProvider {
    @Override
    public void startRecord(Context context) {
        LogRecordManager.getInstance(context).startRecord(null);
    }
}
