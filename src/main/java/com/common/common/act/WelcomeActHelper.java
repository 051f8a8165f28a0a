package com.common.common.act;

import android.os.Handler;
import android.os.Looper;

import com.adv.core.AdsManager;
import com.common.common.utils.Logger;
import com.common.route.WelcomeActRoute;

/**
 * The welcome screen's timer and splash task: the screen waits at most the splash time for the
 * splash task, then moves on to the game.
 */
public class WelcomeActHelper {
    private static final String TAG = "COM-WelcomeActHelper";
    public static final long DEFAULT_SPLASH_TIME = 3000;

    private final MainActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Logger.LogD(TAG, "welcome timer ends");
            activity.startGame();
        }
    };
    private WelcomeActRoute.WelcomeActCompleteInterface welcomeActCallback;
    private long splashTime = DEFAULT_SPLASH_TIME;

    public WelcomeActHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void startTimer() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, splashTime);
    }

    public void stopTimer() {
        handler.removeCallbacks(timeout);
    }

    public void setWelcomeActCallback(WelcomeActRoute.WelcomeActCompleteInterface callback) {
        this.welcomeActCallback = callback;
    }

    public void setSplashTime(long splashTime) {
        this.splashTime = splashTime;
    }

    /**
     * The splash task (the ad system's splash) runs while the timer waits; its result comes back
     * through WelcomeActRoute as setBIsInitReady.
     */
    public void startSplashTask() {
        startTimer();
        AdsManager.getInstance().showSplash(activity);
    }

    void notifyComplete() {
        stopTimer();
        if (welcomeActCallback != null) {
            welcomeActCallback.onComplete();
        }
    }
}
