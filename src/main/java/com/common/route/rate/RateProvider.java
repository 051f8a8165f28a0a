package com.common.route.rate;

import provider.RouteProvider;

/**
 * App rating route.
 */
public interface RateProvider extends RouteProvider {
}
