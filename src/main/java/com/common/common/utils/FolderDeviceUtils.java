package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A foldable device is one with a hinge-angle sensor.
 */
public class FolderDeviceUtils {
    public static boolean isFolderDevice(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
