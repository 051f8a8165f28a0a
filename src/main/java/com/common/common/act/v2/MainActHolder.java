package com.common.common.act.v2;

import android.app.Activity;

import com.common.common.utils.ActivityLifecycleTracker;

/**
 * The game screen; a view of the app's activity tracker.
 */
public class MainActHolder {
    private static final MainActHolder instance = new MainActHolder();

    public static MainActHolder getInstance() {
        return instance;
    }

    public Activity getMainAct() {
        return ActivityLifecycleTracker.getInstance().getMainAct();
    }
}
