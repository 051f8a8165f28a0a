package com.common.route.deviceinfo;

import provider.RouteProvider;

/**
 * Device information route.
 */
public interface DeviceInfoProvider extends RouteProvider {
}
