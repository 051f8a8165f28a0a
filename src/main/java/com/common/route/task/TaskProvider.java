package com.common.route.task;

import provider.RouteProvider;

/**
 * Task route.
 */
public interface TaskProvider extends RouteProvider {
}
