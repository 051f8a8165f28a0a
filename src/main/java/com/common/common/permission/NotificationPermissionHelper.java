package com.common.common.permission;

import android.Manifest;
import android.app.Activity;

/**
 * Asks the player for the notification permission (Android 13 and later), once it is missing.
 */
public class NotificationPermissionHelper {
    public static final int REQUEST_CODE = 0x6e1;

    public static void request(Activity activity) {
        if (activity == null || activity.isFinishing()
                || PermissionHelper.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }
        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }
}
