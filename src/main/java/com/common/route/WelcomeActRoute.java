package com.common.route;

import com.common.common.utils.Logger;

import java.lang.reflect.Method;

/**
 * What the welcome (launcher) screen offers the rest of the SDK: its init result, its timer and the
 * splash task. {@link #getInstance()} finds WelcomeActImp by name, as UserGameHelperRoute does.
 */
public abstract class WelcomeActRoute {
    private static WelcomeActRoute instance;

    /** Told when the welcome screen is done and the game screen takes over. */
    public interface WelcomeActCompleteInterface {
        void onComplete();
    }

    public static WelcomeActRoute getInstance() {
        if (instance == null) {
            try {
                Method method = Class.forName("com.common.route.WelcomeActImp").getMethod("getInstance");
                instance = (WelcomeActRoute) method.invoke(null);
            } catch (Exception e) {
                Logger.LogE("WelcomeActRoute", "WelcomeActImp not found: " + e);
            }
        }
        return instance;
    }

    public abstract void welcomeInitSuccess();

    public abstract void welcomeInitFail();

    public abstract void startWelcomeActTimer();

    public abstract void stopWelcomeActTimer();

    public abstract void setSplashCallback(WelcomeActCompleteInterface l);

    public abstract void notifySplashTaskSuccess();

    public abstract void notifySplashTaskFail();

    public abstract void setSplashShowTime(long l);

    public abstract void notifySplashClick();

    public abstract void startSplashTask();
}
