package analytics;

import android.content.Context;

import stats.ClickNumHelper;

/** The level event sender {@link ClickNumHelper} under another name. */
public class ClickLevelHelper extends ClickNumHelper {

    public static void sendLevel(Context context, String key, int level) {
        saveClickLevel(context, key, level);
    }
}
