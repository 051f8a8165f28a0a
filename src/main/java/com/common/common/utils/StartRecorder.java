package com.common.common.utils;

import android.content.Context;

/**
 * Counts the app's starts and tells whether this start is the first of the running version.
 * The app's start-up records each start once.
 */
public class StartRecorder {
    private static final String SP_START_COUNT = "start_count";
    private static final String SP_START_VERSION = "start_version";
    private static final StartRecorder instance = new StartRecorder();
    private boolean firstStartOfVersion;

    public static StartRecorder getInstance() {
        return instance;
    }

    public void recordStart(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.setInt(context, SP_START_COUNT, sp.getInt(context, SP_START_COUNT, 0) + 1);
        String version = ChannelUtils.getInstance().getVersion(context);
        firstStartOfVersion = !version.equals(sp.getString(context, SP_START_VERSION, null));
        sp.setString(context, SP_START_VERSION, version);
    }

    /** How many times the app has started, this start included. */
    public int getStartCount() {
        return SharedPreferencesUtil.getInstance().getInt(SP_START_COUNT, 0);
    }

    public boolean isFirstStartOfVersion() {
        return firstStartOfVersion;
    }
}
