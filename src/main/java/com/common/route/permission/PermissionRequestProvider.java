package com.common.route.permission;

import provider.RouteProvider;

/**
 * Permission request route.
 */
public interface PermissionRequestProvider extends RouteProvider {
}
