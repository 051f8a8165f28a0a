/*
 * Forwards three lookups to ActivityLifecycleTracker and keeps no state: the game screen as
 * Activity or GameActTemplate, and the top activity.
 */
package com.common.common.act.v2;

import android.app.Activity;

import com.common.common.act.v2.template.GameActTemplate;
import com.common.common.utils.ActivityLifecycleTracker;

/**
 * The game screen and the top activity; a view of the app's activity tracker.
 */
public class ActManager {
    private static final ActManager instance = new ActManager();

    public static ActManager getInstance() {
        return instance;
    }

    public Activity getMainAct() {
        return ActivityLifecycleTracker.getInstance().getMainAct();
    }

    public Activity getTopAct() {
        // Unlike the other two, this can return an activity that is not the game screen; it is
        // null only when no activity is live.
        return ActivityLifecycleTracker.getInstance().getTopActivity();
    }

    public GameActTemplate getCurrentAct() {
        return ActivityLifecycleTracker.getInstance().getCurrentGameAct();
    }
}
