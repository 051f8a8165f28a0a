/*
 * Crash reporting contract covering init, caught exceptions, crashes that the game reports with
 * type, message and stack, and extra key-value details from the game. Implementations may leave
 * out reportActiveEvent.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

import provider.RouteProvider;

/**
 * Crash reporting.
 */
public interface BuglyProvider extends RouteProvider {

    void initBugly(Context context);

    boolean isHappenException();

    void postCatchedException(Throwable e);

    /**
     * Active events are not reported by default.
     */
    default void reportActiveEvent(String eventId, Map map) {
    }

    void reportException(int crashType, String errorType, String errorMessage, String errorStack, boolean quit);

    void setExceptionExtrasFromGameStatic(String key, String msg);
}
