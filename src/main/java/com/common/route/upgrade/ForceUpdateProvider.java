package com.common.route.upgrade;

import android.app.Activity;

import provider.RouteProvider;

/**
 * Forced update check and dialog.
 */
public interface ForceUpdateProvider extends RouteProvider {

    boolean isShowing();

    void startCheck(Activity activity);
}
