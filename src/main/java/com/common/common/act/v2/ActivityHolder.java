package com.common.common.act.v2;

import android.app.Activity;

import com.common.common.act.MainActivity;
import com.common.common.utils.ActivityLifecycleTracker;

/**
 * The launcher (welcome) activity while it lives; a view of the app's activity tracker.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return ActivityLifecycleTracker.getInstance().findActivity(MainActivity.class);
    }
}
