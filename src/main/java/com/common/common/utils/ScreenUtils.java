package com.common.common.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the game window's brightness in percent (0-100); a negative value goes back to the
 * system brightness.
 */
public class ScreenUtils {
    public static void setScreenBrightness(Activity activity, int percent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = percent < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(percent, 100) / 100f;
        activity.getWindow().setAttributes(params);
    }
}
