package com.common.route.logcat;

import provider.RouteProvider;

/**
 * Logcat route.
 */
public interface LogcatProvider extends RouteProvider {
}
