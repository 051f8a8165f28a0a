package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory state as the system reports it.
 */
public class MemoryUtils {

    /** True when the system considers memory low; false when it cannot be asked. */
    public static boolean isLowMemory(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }
}
