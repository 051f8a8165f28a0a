package com.common.route.log;

import provider.RouteProvider;

/**
 * Log capture route.
 */
public interface LogCaptureProvider extends RouteProvider {
}
