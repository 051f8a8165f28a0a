package com.common.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.common.UserAppHelper;
import com.common.common.act.v2.template.GameActTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The one activity tracker of the app, fed by the Application's lifecycle callbacks: the live
 * activities in start order, the one on top, the game screen, and whether the app is in the
 * foreground. When an activity resumes it becomes the SDK's current context.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "COM-ActivityTracker";
    private static volatile ActivityLifecycleTracker instance;
    private final List<Activity> activities = new ArrayList<>();
    private Activity topActivity;
    private int startedCount;
    private long backgroundSince;
    private long lastBackgroundDuration;

    public static ActivityLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    public static ActivityLifecycleTracker getInstance() {
        return getInstance(null);
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    /** The last resumed activity that is still alive, else the newest live one. */
    public synchronized Activity getTopActivity() {
        if (topActivity != null && activities.contains(topActivity)) {
            return topActivity;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized List<Activity> getActivityList() {
        return new ArrayList<>(activities);
    }

    /** Milliseconds the app spent in the background the last time it went there. */
    public long getLastBackgroundDuration() {
        return lastBackgroundDuration;
    }

    /** The newest live game screen, null when there is none. */
    public synchronized GameActTemplate getCurrentGameAct() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity act = activities.get(i);
            if (act instanceof GameActTemplate && !act.isFinishing()) {
                return (GameActTemplate) act;
            }
        }
        return null;
    }

    /** The newest live activity of the given class, null when there is none. */
    public synchronized Activity findActivity(Class<? extends Activity> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The game screen as an Activity. */
    public Activity getMainAct() {
        GameActTemplate act = getCurrentGameAct();
        return act == null ? null : act.getAct();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        Logger.LogD(TAG, "created " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount == 0 && backgroundSince > 0) {
            lastBackgroundDuration = System.currentTimeMillis() - backgroundSince;
        }
        startedCount++;
        UserAppHelper.getInstance().setForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            topActivity = activity;
        }
        UserAppHelper.getInstance().attachContext(activity);
        UserAppHelper.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            backgroundSince = System.currentTimeMillis();
        }
        UserAppHelper.getInstance().setForeground(startedCount > 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (topActivity == activity) {
            topActivity = null;
        }
        Logger.LogD(TAG, "destroyed " + activity.getClass().getName());
    }
}
