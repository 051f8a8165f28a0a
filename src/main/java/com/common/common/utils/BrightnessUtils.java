package com.common.common.utils;

import android.app.Activity;
import android.provider.Settings;

/**
 * The screen brightness the game sees, in percent (0-100): the window's own brightness when the
 * game set one, else the system setting.
 */
public class BrightnessUtils {
    public static int getScreenBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) {
            return Math.round(window * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return Math.round(system * 100 / 255f);
    }
}
