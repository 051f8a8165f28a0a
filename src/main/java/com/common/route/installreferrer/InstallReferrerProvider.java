package com.common.route.installreferrer;

import provider.RouteProvider;

/**
 * Install referrer route.
 */
public interface InstallReferrerProvider extends RouteProvider {
}
