package stats;

import android.content.Context;

/**
 * Sends an ad click or show level as the bare event "key_level", e.g. "inters_show_level" at level 4
 * gives "inters_show_level_4".
 */
public class ClickNumHelper {

    public static void saveClickLevel(Context context, String key, int level) {
        EventLogger.logEvent(key + "_" + level);
    }
}
