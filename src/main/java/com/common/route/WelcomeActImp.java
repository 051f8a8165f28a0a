/*
 * Carries the welcome and splash hooks declared by WelcomeActRoute to the MainActivity currently
 * held by ActivityHolder, mostly through that activity's welcome helper. Every hook logs, fetches
 * the activity fresh, and does nothing further when none is held. A call made before an activity
 * is registered is therefore dropped, not queued.
 */
package com.common.route;

import androidx.annotation.Keep;

import com.common.common.act.MainActivity;
import com.common.common.act.v2.ActivityHolder;
import com.common.common.utils.Logger;

@Keep
public class WelcomeActImp extends WelcomeActRoute {
    private static final String TAG = "WelcomeActImp";
    /**
     * Lazily created singleton, built on the first getInstance call and reused afterwards.
     */
    private static WelcomeActImp mWelcomeActImp = null;

    public static WelcomeActImp getInstance() {
        if (mWelcomeActImp == null) {
            mWelcomeActImp = new WelcomeActImp();
        }
        return mWelcomeActImp;
    }
    @Override
    public void welcomeInitSuccess() {
        Logger.LogD(TAG,"welcomeInitSuccess");
        // The cast throws ClassCastException if the held activity is not a MainActivity. The null
        // check only covers the case where no activity is held.
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // Hands the init-success signal straight to the activity. welcomeInitFail below
            // mirrors this with initFail.
            mMainActivity.initSuccess();
        }
    }

    @Override
    public void startWelcomeActTimer() {
        Logger.LogD(TAG,"startWelcomeActTimer");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // The timer itself lives in the activity's welcome helper; this class keeps no timer
            // state.
            mMainActivity.getWelcomeActHelper().startTimer();
        }
    }

    @Override
    public void stopWelcomeActTimer() {
        Logger.LogD(TAG,"stopWelcomeActTimer");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            mMainActivity.getWelcomeActHelper().stopTimer();
        }
    }

    @Override
    public void welcomeInitFail() {
        Logger.LogD(TAG,"welcomeInitSuccess");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // Failure path counterpart of welcomeInitSuccess.
            mMainActivity.initFail();
        }
    }

    @Override
    public void setSplashCallback(WelcomeActRoute.WelcomeActCompleteInterface callback) {
        Logger.LogD(TAG,"setSplashTask");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // If no activity is held, the callback is never stored and so will never be invoked.
            mMainActivity.getWelcomeActHelper().setWelcomeActCallback(callback);
        }
    }

    @Override
    public void notifySplashTaskSuccess() {
        Logger.LogD(TAG,"notifySplashTaskSuccess");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // Writes 1 to the activity's ready flag; notifySplashTaskFail writes -1 to the same
            // flag.
            mMainActivity.setBIsInitReady(1);
        }
    }

    @Override
    public void notifySplashTaskFail() {
        Logger.LogD(TAG,"notifySplashTaskFail");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            mMainActivity.setBIsInitReady(-1);
        }
    }

    @Override
    public void setSplashShowTime(long splashTime) {
        Logger.LogD(TAG,"setSplashShowTime");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // Splash duration is passed through unchanged to the helper.
            mMainActivity.getWelcomeActHelper().setSplashTime(splashTime);
        }
    }

    @Override
    public void notifySplashClick() {
        Logger.LogD(TAG,"notifySplashClick");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
    }

    @Override
    public void startSplashTask() {
        Logger.LogD(TAG,"startSplashTask");
        MainActivity mMainActivity = (MainActivity) ActivityHolder.getInstance().getActivity();
        if(mMainActivity != null) {
            // Starts the splash task in the helper. Like the other hooks, it is a no-op without a
            // held activity.
            mMainActivity.getWelcomeActHelper().startSplashTask();
        }
    }
}
