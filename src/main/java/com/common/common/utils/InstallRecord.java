package com.common.common.utils;

import android.content.Context;

/**
 * How many times this install has started (the app's start-up counts each start).
 */
public class InstallRecord {
    private static final InstallRecord instance = new InstallRecord();

    public static InstallRecord getInstance() {
        return instance;
    }

    public int getInstallCount(Context context) {
        return StartRecorder.getInstance().getStartCount();
    }
}
