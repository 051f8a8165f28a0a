package modules;

import android.content.Context;

import statistics.AppLiveTimeHelper;

/**
 * Start-up step when the player is in the game: play time starts being counted.
 */
public class InGameInitHelper {
    public static void init(Context context) {
        if (context != null) {
            AppLiveTimeHelper.getInstance().start(context);
        }
    }
}
