package com.common.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks the game asks for.
 */
public class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA);
    }

    /** Asks for the notification permission when it is not granted yet. */
    public static void requestNotification(Activity activity) {
        NotificationPermissionHelper.request(activity);
    }
}
