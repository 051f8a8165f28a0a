package com.common.common.act.v2;

import android.app.Activity;

import com.common.common.utils.ActivityLifecycleTracker;

/**
 * The game screen as the current activity; a view of the app's activity tracker.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return ActivityLifecycleTracker.getInstance().getMainAct();
    }
}
