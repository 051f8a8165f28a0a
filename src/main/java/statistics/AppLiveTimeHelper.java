package statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.common.common.UserApp;

/**
 * The player's total time in the game, in seconds. Counting starts once the player is in the game
 * (start), runs while an activity of the app is resumed, and is saved in the "liveTime"
 * preference whenever the app goes to the background.
 */
public class AppLiveTimeHelper implements Application.ActivityLifecycleCallbacks {
    public static final String SP_KEY_LIVE_TIME = "liveTime";
    private static final AppLiveTimeHelper INSTANCE = new AppLiveTimeHelper();

    private Context context;
    private long resumedAt = -1;

    public static AppLiveTimeHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (context == app) {
            return;
        }
        context = app;
        ((Application) context).registerActivityLifecycleCallbacks(this);
        resumedAt = SystemClock.elapsedRealtime();
    }

    private long savedSeconds() {
        if (context == null) {
            return 0;
        }
        try {
            return Long.parseLong(UserApp.getSharePrefParamValue(context, SP_KEY_LIVE_TIME, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Seconds played so far, the running stretch included. */
    public synchronized String getLiveTime() {
        long running = resumedAt < 0 ? 0 : (SystemClock.elapsedRealtime() - resumedAt) / 1000;
        return String.valueOf(savedSeconds() + running);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumedAt >= 0) {
            long total = savedSeconds() + (SystemClock.elapsedRealtime() - resumedAt) / 1000;
            UserApp.setSharePrefParamValue(context, SP_KEY_LIVE_TIME, String.valueOf(total));
            resumedAt = -1;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
